/*
 * Read-only title and page text; nothing in the class sets them.
 */
package doctor.stone.bean;

/**
 * A news item.
 */
public class Information {

    private String title;
    private String page;

    public String getTitle() {
        return title;
    }

    public String getPage() {
        return page;
    }
}
