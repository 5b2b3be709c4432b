/*
 * Two constructors: the three-argument one sets formService, and the two-argument one leaves it
 * false, marking the picture as picked locally.
 */
package doctor.stone.bean;

/**
 * A picture of a record: served (with its id) or picked locally.
 */
public class SelectImage {

    private int id;
    private String url;
    private boolean formService;

    public SelectImage(int id, String url, boolean formService) {
        this.id = id;
        this.url = url;
        this.formService = formService;
    }

    /**
     * Leaves formService false, so a picture built this way always counts as local.
     */
    public SelectImage(int id, String url) {
        this.id = id;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFormService() {
        return formService;
    }
}
