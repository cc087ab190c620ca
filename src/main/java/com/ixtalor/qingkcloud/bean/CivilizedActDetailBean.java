/*
 * Holds the detail of one volunteer activity as read from JSON with Gson: ids, image, name,
 * organization, content, times, address, type, head counts, contact, requirements and status
 * flags. Two JSON keys differ from the field names and are mapped with @SerializedName: actInfo
 * fills actContent and actLifecycle fills actStatus. Every value is a String, including counts and
 * flags, so callers parse them as needed. Setters and getters only store and return values.
 */
package com.ixtalor.qingkcloud.bean;

import com.google.gson.annotations.SerializedName;

public class CivilizedActDetailBean {
    /**
     * actId and orgId have no annotation, so Gson matches them to JSON keys of exactly those
     * names.
     */
    private String actId;

    private String orgId;
    /*
    *活动图片
    * */
    private String actImg;
    /*
    * 活动名称
    * */
    private String actName;
    /*
    * 组织简称
    * */
    private String orgName;
    /*
    *活动内容
    * */
    
    @SerializedName("actInfo")
    private String actContent;
    /*
    * 活动开始时间
    * */
    private String actBeginTime = "";
    /*
    * 活动结束时间
    * */
    private String actEndTime = "";
    /*
    *
    * 活动地点
    * */
    private String actAddress;
    /*
    * 活动类型
    * */
    private String actType;
    /*
    * 目标人数
    * */
    private String actTargetNum;
    /*
    *实际人数
    * */
    private String actJoinNum;
    /*
    *
    * 活动联系人
    * */
    private String actContactPerson;
    /*
    * 联系方式
    * */
    private String actContactInfo;
    
    /*
    * 加入要求
    * */
    private String actReq;
    
    /*
    * 活动状态
    * */
    @SerializedName("actLifecycle")
    private String actStatus;
    
    /*
    * 加入状态
    * */
    private String joinOrgStatus;
    
    /**
     * Reads joinActStatus, a field declared further down; a field is visible to every method of
     * the class wherever it is declared.
     */
    public String getJoinActStatus() {
        return joinActStatus;
    }
    
    public String getIsOnline() {
        return isOnline;
    }
    
    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }
    
    public void setJoinActStatus(String joinActStatus) {
        this.joinActStatus = joinActStatus;
    }
    
    /*
    * 参与活动状态
    * */
    private String joinActStatus;
    
    
    /**
     * The online flag is kept as a string rather than a boolean, and this class gives no meaning
     * to its values.
     */
    private String isOnline;//是否为线上活动
    
    public String getActId() {
        return actId;
    }
    
    public void setActId(String actId) {
        this.actId = actId;
    }
    
    public String getOrgId() {
        return orgId;
    }
    
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
    
    public String getActImg() {
        return actImg;
    }
    
    public void setActImg(String actImg) {
        this.actImg = actImg;
    }
    
    public String getActName() {
        return actName;
    }
    
    public void setActName(String actName) {
        this.actName = actName;
    }
    
    public String getOrgName() {
        return orgName;
    }
    
    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
    
    public String getActContent() {
        return actContent;
    }
    
    /**
     * When this object is written back to JSON with Gson, the content goes out under the actInfo
     * key, not actContent.
     */
    public void setActContent(String actContent) {
        this.actContent = actContent;
    }
    
    /**
     * Returns "" rather than null when the JSON has no actBeginTime key, because the field starts
     * as "" and Gson builds the object through the default constructor; actEndTime works the same
     * way.
     */
    public String getActBeginTime() {
        return actBeginTime;
    }
    
    public void setActBeginTime(String actBeginTime) {
        this.actBeginTime = actBeginTime;
    }
    
    public String getActEndTime() {
        return actEndTime;
    }
    
    public void setActEndTime(String actEndTime) {
        this.actEndTime = actEndTime;
    }
    
    public String getActAddress() {
        return actAddress;
    }
    
    public void setActAddress(String actAddress) {
        this.actAddress = actAddress;
    }
    
    public String getActType() {
        return actType;
    }
    
    public void setActType(String actType) {
        this.actType = actType;
    }
    
    /**
     * Counts are strings, so compare them only after Integer.parseInt, which throws
     * NumberFormatException on null or ""; compared as strings, "5" sorts after "30".
     */
    public String getActTargetNum() {
        return actTargetNum;
    }
    
    public void setActTargetNum(String actTargetNum) {
        this.actTargetNum = actTargetNum;
    }
    
    public String getActJoinNum() {
        return actJoinNum;
    }
    
    public void setActJoinNum(String actJoinNum) {
        this.actJoinNum = actJoinNum;
    }
    
    public String getActContactPerson() {
        return actContactPerson;
    }
    
    public void setActContactPerson(String actContactPerson) {
        this.actContactPerson = actContactPerson;
    }
    
    public String getActContactInfo() {
        return actContactInfo;
    }
    
    public void setActContactInfo(String actContactInfo) {
        this.actContactInfo = actContactInfo;
    }
    
    public String getActReq() {
        return actReq;
    }
    
    public void setActReq(String actReq) {
        this.actReq = actReq;
    }
    
    /**
     * Returns the value that came from the actLifecycle key, not from a key named actStatus.
     */
    public String getActStatus() {
        return actStatus;
    }
    
    public void setActStatus(String actStatus) {
        this.actStatus = actStatus;
    }
    
    public String getJoinOrgStatus() {
        return joinOrgStatus;
    }
    
    public void setJoinOrgStatus(String joinOrgStatus) {
        this.joinOrgStatus = joinOrgStatus;
    }
    
    @Override
    public String toString() {
        // Prints actId and orgId last, after every other field, rather than in declaration order;
        // null fields appear as 'null'.
        return "CivilizedActDetailBean{" +
                "actImg='" + actImg + '\'' +
                ", actName='" + actName + '\'' +
                ", orgName='" + orgName + '\'' +
                ", actContent='" + actContent + '\'' +
                ", actBeginTime='" + actBeginTime + '\'' +
                ", actEndTime='" + actEndTime + '\'' +
                ", actAddress='" + actAddress + '\'' +
                ", actType='" + actType + '\'' +
                ", actTargetNum='" + actTargetNum + '\'' +
                ", actJoinNum='" + actJoinNum + '\'' +
                ", actContactPerson='" + actContactPerson + '\'' +
                ", actContactInfo='" + actContactInfo + '\'' +
                ", actReq='" + actReq + '\'' +
                ", actStatus='" + actStatus + '\'' +
                ", joinOrgStatus='" + joinOrgStatus + '\'' +
                ", joinActStatus='" + joinActStatus + '\'' +
                ", isOnline='" + isOnline + '\'' +
                ", actId='" + actId + '\'' +
                ", orgId='" + orgId + '\'' +
                '}';
    }
}
