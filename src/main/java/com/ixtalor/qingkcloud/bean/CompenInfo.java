package com.ixtalor.qingkcloud.bean;

/**
 * A component (channel) of the platform: its name and its web address.
 */
public class CompenInfo {
    private String componentId;
    private String componentName;
    private String platformUrl;

    public String getComponentName() {
        return componentName;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }
}
