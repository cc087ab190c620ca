package com.ixtalor.qingkcloud.bean;

/**
 * The newest version the server offers: its number, the APK's address and what changed.
 */
public class CheckUpdateBean {
    private String version;
    private String url;
    private String descript;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getDescript() {
        return descript;
    }
}
