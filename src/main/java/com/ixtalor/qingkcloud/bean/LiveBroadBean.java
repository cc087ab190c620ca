package com.ixtalor.qingkcloud.bean;

/**
 * A live report (video or pictures and text), opened by its id and type.
 */
public class LiveBroadBean {
    private String modernId;
    private String type;

    public String getModernId() {
        return modernId;
    }

    public void setModernId(String modernId) {
        this.modernId = modernId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
