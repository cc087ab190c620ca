/*
 * A plain search result holder: each of its six fields is a String with a getter and a setter, so
 * it can be filled by deserialization or built by hand.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * A search hit: the program it is, its name, picture, time and web address.
 */
public class SearchBean {
    private String programId;
    /**
     * Kept as text, so compare it with string codes.
     */
    private String programType;
    private String programName;
    private String programImg;
    /**
     * A time string as given; the class neither parses nor formats it.
     */
    private String createTime;
    /**
     * Stored and returned exactly as given.
     */
    private String platformUrl;

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramImg() {
        return programImg;
    }

    public void setProgramImg(String programImg) {
        this.programImg = programImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public void setPlatformUrl(String platformUrl) {
        this.platformUrl = platformUrl;
    }
}
