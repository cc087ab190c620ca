/*
 * Carries the same activity punch data as ActPunchBean, laid out to match the JSON shape shown in
 * its doc comment: top-level activity fields plus punchStartInfo and punchEndInfo objects, each
 * holding a time, an address and an array of image strings. Unlike ActPunchBean, neither it nor
 * its nested classes implement Serializable or override toString, so they cannot go through Java
 * serialization and print as the default class name and hash.
 */
package com.ixtalor.qingkcloud.bean;

import java.util.List;

/**
 * 类描述：活动打卡
 *
 */
public class ActivityPunchDetailBean {

    /**
     * actId :
     * actAddress :
     * actContactPerson :
     * actEndTime :
     * actContactInfo :
     * actBeginTime :
     * joinActStatus :
     * actLatitude :
     * actLongitude :
     * punchStartInfo : {"punchTime":"","punchAddress":"","punchImages":["",""]}
     * punchEndInfo : {"punchTime":"","punchAddress":"","punchImages":["",""]}
     */

    private String actId;
    /**
     * Times, addresses and contact details are all plain strings; nothing is parsed or checked
     * when a setter runs.
     */
    private String actAddress;
    private String actContactPerson;
    private String actEndTime;
    private String actContactInfo;
    private String actBeginTime;
    private String joinActStatus;
    /**
     * Coordinates are kept as strings, so a caller must parse them first, and Double.parseDouble
     * throws NullPointerException on null and NumberFormatException on an empty string.
     */
    private String actLatitude;
    private String actLongitude;
    /**
     * Stays null until set, so callers check it before reading the punch time or images.
     */
    private PunchStartInfoBean punchStartInfo;
    private PunchEndInfoBean punchEndInfo;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActAddress() {
        return actAddress;
    }

    public void setActAddress(String actAddress) {
        this.actAddress = actAddress;
    }

    public String getActContactPerson() {
        return actContactPerson;
    }

    public void setActContactPerson(String actContactPerson) {
        this.actContactPerson = actContactPerson;
    }

    public String getActEndTime() {
        return actEndTime;
    }

    public void setActEndTime(String actEndTime) {
        this.actEndTime = actEndTime;
    }

    public String getActContactInfo() {
        return actContactInfo;
    }

    public void setActContactInfo(String actContactInfo) {
        this.actContactInfo = actContactInfo;
    }

    public String getActBeginTime() {
        return actBeginTime;
    }

    public void setActBeginTime(String actBeginTime) {
        this.actBeginTime = actBeginTime;
    }

    public String getJoinActStatus() {
        return joinActStatus;
    }

    public void setJoinActStatus(String joinActStatus) {
        this.joinActStatus = joinActStatus;
    }

    public String getActLatitude() {
        return actLatitude;
    }

    public void setActLatitude(String actLatitude) {
        this.actLatitude = actLatitude;
    }

    public String getActLongitude() {
        return actLongitude;
    }

    public void setActLongitude(String actLongitude) {
        this.actLongitude = actLongitude;
    }

    public PunchStartInfoBean getPunchStartInfo() {
        return punchStartInfo;
    }

    public void setPunchStartInfo(PunchStartInfoBean punchStartInfo) {
        this.punchStartInfo = punchStartInfo;
    }

    public PunchEndInfoBean getPunchEndInfo() {
        return punchEndInfo;
    }

    public void setPunchEndInfo(PunchEndInfoBean punchEndInfo) {
        this.punchEndInfo = punchEndInfo;
    }

    /**
     * Static nested class matching the punchStartInfo object; it has no tie to an enclosing
     * instance, so it can be built alone.
     */
    public static class PunchStartInfoBean {
        /**
         * punchTime :
         * punchAddress :
         * punchImages : ["",""]
         */

        private String punchTime;
        private String punchAddress;
        /**
         * Per the doc comment this is an array of strings, so ["",""] becomes a two-item list; it
         * is null if never set.
         */
        private List<String> punchImages;

        public String getPunchTime() {
            return punchTime;
        }

        public void setPunchTime(String punchTime) {
            this.punchTime = punchTime;
        }

        public String getPunchAddress() {
            return punchAddress;
        }

        public void setPunchAddress(String punchAddress) {
            this.punchAddress = punchAddress;
        }

        /**
         * Returns the stored list itself, so changes made through the result show up in this
         * object.
         */
        public List<String> getPunchImages() {
            return punchImages;
        }

        public void setPunchImages(List<String> punchImages) {
            this.punchImages = punchImages;
        }
    }

    /**
     * Same fields as PunchStartInfoBean but a separate type; changes to one are not applied to the
     * other.
     */
    public static class PunchEndInfoBean {
        /**
         * punchTime :
         * punchAddress :
         * punchImages : ["",""]
         */

        private String punchTime;
        private String punchAddress;
        private List<String> punchImages;

        public String getPunchTime() {
            return punchTime;
        }

        public void setPunchTime(String punchTime) {
            this.punchTime = punchTime;
        }

        public String getPunchAddress() {
            return punchAddress;
        }

        public void setPunchAddress(String punchAddress) {
            this.punchAddress = punchAddress;
        }

        /**
         * Like the start record's getter, this hands back the live list rather than a copy.
         */
        public List<String> getPunchImages() {
            return punchImages;
        }

        public void setPunchImages(List<String> punchImages) {
            this.punchImages = punchImages;
        }
    }
}
