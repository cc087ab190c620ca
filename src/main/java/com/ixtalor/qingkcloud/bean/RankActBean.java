/*
 * One row of a ranking list, with text fields for name, logo, activity count, service time and a
 * show flag. Every field but orgId has a setter, so a row can be filled field by field, as when
 * volunteer ranks are shown in this shape.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * An organisation's place in the ranking, as civilized/org/rank lists it; the volunteer ranking's
 * rows are shown through it too.
 */
public class RankActBean {
    private String orgId;
    private String orgName;
    private String logoUrl;
    /**
     * Counts and durations are strings, so they show as sent and need parsing before sorting or
     * sums.
     */
    private String orgActivityNum;
    private String orgServiceDuration;
    private String showFlag;

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getOrgActivityNum() {
        return orgActivityNum;
    }

    public void setOrgActivityNum(String orgActivityNum) {
        this.orgActivityNum = orgActivityNum;
    }

    public String getOrgServiceDuration() {
        return orgServiceDuration;
    }

    public void setOrgServiceDuration(String orgServiceDuration) {
        this.orgServiceDuration = orgServiceDuration;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }
}
