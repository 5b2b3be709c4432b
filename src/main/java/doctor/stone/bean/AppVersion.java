/*
 * Carries the newest version as three separate numbers plus a download link, and nothing in the
 * class ever assigns them: there is no constructor or setter, only getters.
 */
package doctor.stone.bean;

/**
 * Newest app version the server knows; a higher one than the installed one asks for an update.
 */
public class AppVersion {

    private int major;
    private int minor;
    private int micro;
    private String downloadUrl;

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getMicro() {
        return micro;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
