package doctor.stone.bean;

/**
 * Newest app version the server knows; a higher major than the installed one asks for an update.
 */
public class AppVersion {

    private int major;
    private String downloadUrl;

    public int getMajor() {
        return major;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
