/*
 * Lists the server environments, each fixing an API base URL, a debug flag and a prefix string.
 * getChannel derives its name from the debug flag alone, so LOCAL and DEV both report "dev".
 */
package com.velritix.app;

/**
 * @desc 应用环境设置
 */
public enum AppBuildConfig {
    //本地
    LOCAL("http://192.168.1.10:9100", true, "shiyisheng-"),
    //开发环境
    DEV("http://dev.api.example", true, "shiyisheng-"),
    //生产环境; the system property doctor.api.base points it at another server (e.g. a local stand-in)
    PROD(System.getProperty("doctor.api.base", "http://prod.api.example/doctor"), false, "shiyisheng-");


    /**
     * Set only by the constructor. PROD's value comes from the system property, read once when the
     * enum class is initialised.
     */
    private String apiBase;
    private boolean debug;
    private String emPrefix;

    AppBuildConfig(String apiBase, boolean debug, String emPrefix) {
        this.apiBase = apiBase;
        this.debug = debug;
        this.emPrefix = emPrefix;
    }

    public String getApiBase() {
        return apiBase;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public String getEmPrefix() {
        return emPrefix;
    }

    public String getChannel() {
        return debug ? "dev" : "prod";
    }

}
