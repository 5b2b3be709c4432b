/*
 * Read-only pair of a title and page text, with getters and no setters.
 */
package doctor.stone.bean;

/**
 * One of my published articles.
 */
public class Article {

    private String title;
    private String page;

    public String getTitle() {
        return title;
    }

    public String getPage() {
        return page;
    }
}
