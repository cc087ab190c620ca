package com.ixtalor.qingkcloud.bean;

/**
 * A kind of programme: its id and name (a search tab, an organisation type).
 */
public class ProgramTypeBean {
    private String programTypeId;
    private String itemsName;

    public String getProgramTypeId() {
        return programTypeId;
    }

    public void setProgramTypeId(String programTypeId) {
        this.programTypeId = programTypeId;
    }

    public String getItemsName() {
        return itemsName;
    }

    public void setItemsName(String itemsName) {
        this.itemsName = itemsName;
    }
}
