/*
 * Holds one activity's punch record as plain fields: the activity's id, address, contact, times,
 * participant status and coordinates, plus a start record and an end record that each carry a
 * time, an address and a list of image strings. Every class here implements Serializable, so a
 * whole record, nested parts included, can go through Java object serialization. The class only
 * stores and returns values: setters assign, getters return the same references, and toString
 * prints the whole tree.
 */
package com.ixtalor.qingkcloud.bean;

import java.io.Serializable;
import java.util.List;

/*
* 活动端 -- 活动打卡vo
*
* */


public class ActPunchBean implements Serializable {
    
    /*
    * 活动ID
    * */
    private String actId;
    /*
    * 活动地点
    * */
    private String actAddress;
    
    /*
    *活动联系人
    * */
    private String actContactPerson;
    
    /*
    * 活动结束时间
    * */
    private String actEndTime;
    
    /*
    * 活动联系方式
    * */
    private String actContactInfo;
    
    /*
    * 活动开始时间
    * */
    private String actBeginTime;
    
    /*
    * 活动参与者状态
    * */
    private String joinActStatus;
    
    /*
    * 活动地点信息
    * */
    private String actlatitude;
    
    /*
    * 活动地点信息
    * */
    private String actLongitude;
    
    /**
     * The start record must itself be Serializable, or writing a bean with a non-null value here
     * through ObjectOutputStream throws NotSerializableException.
     */
    private PunchStartInfoBean punchStartInfo;
    
    
    /**
     * The end record has the same shape as the start record but is a separate class, so one cannot
     * be assigned where the other is expected.
     */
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
    
    public String getActlatitude() {
        return actlatitude;
    }
    
    public void setActlatitude(String actlatitude) {
        this.actlatitude = actlatitude;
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
     * Static nested class, so it holds no reference to an outer ActPunchBean and can be built and
     * serialized on its own.
     */
    public static class PunchStartInfoBean implements Serializable{
        /*
        *打卡时间 ，开始打卡
        * */
        private String punchTime;
        
        /*
        * 打卡地点 ，开始打卡
        * */
        
        private String punchAddress;
        
        /**
         * The List interface is not Serializable, so serialization succeeds only when the list
         * object stored here is of a serializable class such as ArrayList and its items are
         * Strings.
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
         * Returns the stored list itself, not a copy, so adding or removing items through the
         * result changes this record.
         */
        public List<String> getPunchImages() {
            return punchImages;
        }
        
        public void setPunchImages(List<String> punchImages) {
            this.punchImages = punchImages;
        }
        
        /**
         * A null field prints inside quotes, so a null punchTime shows as punchTime='null', which
         * looks the same as the text null.
         */
        @Override
        public String toString() {
            return "PunchStartInfoBean{" +
                    "punchTime='" + punchTime + '\'' +
                    ", punchAddress='" + punchAddress + '\'' +
                    ", punchImages=" + punchImages +
                    '}';
        }
    }
    
    /**
     * Declares the same three fields as PunchStartInfoBean, but a change to one class is not
     * carried over to the other.
     */
    public static class PunchEndInfoBean implements Serializable{
        /*
        * 打卡时间，结束打卡
        * */
        
        private String punchTime;
        /*
        * 打卡地点，结束打卡
        * */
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
        
        public List<String> getPunchImages() {
            return punchImages;
        }
        
        public void setPunchImages(List<String> punchImages) {
            this.punchImages = punchImages;
        }
        
        @Override
        public String toString() {
            return "PunchEndInfoBean{" +
                    "punchTime='" + punchTime + '\'' +
                    ", punchAddress='" + punchAddress + '\'' +
                    ", punchImages=" + punchImages +
                    '}';
        }
    }
    
    @Override
    public String toString() {
        // Nested records print through their own toString, e.g. ActPunchBean{actId='7', ...,
        // punchStartInfo=PunchStartInfoBean{punchTime='08:00', punchAddress='Hall',
        // punchImages=[a.jpg]}, punchEndInfo=null} when no end record is set.
        return "ActPunchBean{" +
                "actId='" + actId + '\'' +
                ", actAddress='" + actAddress + '\'' +
                ", actContactPerson='" + actContactPerson + '\'' +
                ", actEndTime='" + actEndTime + '\'' +
                ", actContactInfo='" + actContactInfo + '\'' +
                ", actBeginTime='" + actBeginTime + '\'' +
                ", joinActStatus='" + joinActStatus + '\'' +
                ", actlatitude='" + actlatitude + '\'' +
                ", actLongitude='" + actLongitude + '\'' +
                ", punchStartInfo=" + punchStartInfo +
                ", punchEndInfo=" + punchEndInfo +
                '}';
    }
}
