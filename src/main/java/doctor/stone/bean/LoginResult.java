/*
 * Read-only pair; getAppVersion returns null when no version object was filled in.
 */
package doctor.stone.bean;

/**
 * Login reply: the raw token and the newest app version.
 */
public class LoginResult {

    private String token;
    private AppVersion appVersion;

    public String getToken() {
        return token;
    }

    public AppVersion getAppVersion() {
        return appVersion;
    }
}
