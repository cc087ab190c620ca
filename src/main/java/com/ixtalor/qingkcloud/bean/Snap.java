package com.ixtalor.qingkcloud.bean;

/**
 * A reader's news tip, opened by its id.
 */
public class Snap {
    private String snapId;

    public String getSnapId() {
        return snapId;
    }

    public void setSnapId(String snapId) {
        this.snapId = snapId;
    }
}
