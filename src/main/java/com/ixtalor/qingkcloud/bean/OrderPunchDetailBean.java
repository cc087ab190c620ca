/*
 * Holds one volunteer service order together with its punch-in and leave records: order details,
 * contact data, service times, score and appraisal, and start and end addresses and coordinates.
 * Every value is a String stored exactly as set, including times, coordinates and status flags.
 * Parsing, formats and allowed status values are therefore left to the code that fills and reads
 * the bean. Accessors only assign and return; there is no toString and no check linking one field
 * to another.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 志愿者订单信息打点表
 *
 */
public class OrderPunchDetailBean {

    /*
    竞价接单时间
     */
    private String acceptedTime;
    /*
    评价状态
     */
    private String scoreStatus;
    /**
     * The end coordinate, the start coordinate and longitudeAndLatitude are three independent
     * strings; nothing here derives one from another or checks their format.
     */
    private String punchEndCoordinate;//离去坐标
    /**
     * Punch times are text, so this class does not enforce any order between punch-in and leave,
     * or against serviceBeginTime and serviceEndTime.
     */
    private String punchStartTime;//签到时间
    private String punchEndTime;//离去时间
    /**
     * Has the same name and type as the field in VolunteerInfoBean, but nothing here ties the two
     * beans together.
     */
    private String volunteerKey;//志愿者唯一标示
    /*
    志愿者服务开始时间
     */
    private String serviceBeginTime;
    /*
    评分单位
     */
    private String scoreStyle;
    //服务评分
    private String serviceScore;
    //评价状态
    private String appraiseStatus;
    //订单类型
    private String orderType;
    //订单地址
    private String orderAddress;
    //签到地址
    private String punchStartAddress;
    //服务结束时间
    private String serviceEndTime;
    //下单时间
    private String orderTime;
    //组织名称
    private String orgName;
    //订单状态
    private String orderStatus;
    //门牌号
    private String houseNo;
    //联系人电话
    private String orderPersonPhone;
    //下单人姓名
    private String orderPersonName;
    //签到坐标
    private String punchStartCoordinate;
    //离去地址
    private String punchEndAddress;
    //订单唯一标示
    private String orderKey;
    //服务评价
    private String serviceAppraise;
    //下单内容
    private String orderContent;
    //完成时间
    private String completeTime;
    //订单签到状态
    private String punchFlag;
    //签到经纬度信息
    private String longitudeAndLatitude;

    public String getAcceptedTime() {
        return acceptedTime;
    }

    public void setAcceptedTime(String acceptedTime) {
        this.acceptedTime = acceptedTime;
    }

    /**
     * scoreStatus and appraiseStatus are separate fields; updating one leaves the other as it was.
     */
    public String getScoreStatus() {
        return scoreStatus;
    }

    public void setScoreStatus(String scoreStatus) {
        this.scoreStatus = scoreStatus;
    }

    public String getPunchEndCoordinate() {
        return punchEndCoordinate;
    }

    public void setPunchEndCoordinate(String punchEndCoordinate) {
        this.punchEndCoordinate = punchEndCoordinate;
    }

    public String getPunchStartTime() {
        return punchStartTime;
    }

    public void setPunchStartTime(String punchStartTime) {
        this.punchStartTime = punchStartTime;
    }

    public String getPunchEndTime() {
        return punchEndTime;
    }

    public void setPunchEndTime(String punchEndTime) {
        this.punchEndTime = punchEndTime;
    }

    public String getVolunteerKey() {
        return volunteerKey;
    }

    public void setVolunteerKey(String volunteerKey) {
        this.volunteerKey = volunteerKey;
    }

    public String getServiceBeginTime() {
        return serviceBeginTime;
    }

    public void setServiceBeginTime(String serviceBeginTime) {
        this.serviceBeginTime = serviceBeginTime;
    }

    public String getScoreStyle() {
        return scoreStyle;
    }

    public void setScoreStyle(String scoreStyle) {
        this.scoreStyle = scoreStyle;
    }

    /**
     * serviceScore is text, so no numeric range is checked, and scoreStyle is kept beside it
     * without being parsed.
     */
    public String getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }

    public String getAppraiseStatus() {
        return appraiseStatus;
    }

    public void setAppraiseStatus(String appraiseStatus) {
        this.appraiseStatus = appraiseStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    /**
     * The punch-in and leave addresses are kept apart from orderAddress and houseNo, so where the
     * volunteer punched in is stored separately from the address on the order.
     */
    public String getPunchStartAddress() {
        return punchStartAddress;
    }

    public void setPunchStartAddress(String punchStartAddress) {
        this.punchStartAddress = punchStartAddress;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public void setServiceEndTime(String serviceEndTime) {
        this.serviceEndTime = serviceEndTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * orderStatus and punchFlag are separate status strings with no transition rules here, so any
     * value can be set in any order.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    /**
     * Phone and name are stored exactly as given, with no format check.
     */
    public String getOrderPersonPhone() {
        return orderPersonPhone;
    }

    public void setOrderPersonPhone(String orderPersonPhone) {
        this.orderPersonPhone = orderPersonPhone;
    }

    public String getOrderPersonName() {
        return orderPersonName;
    }

    public void setOrderPersonName(String orderPersonName) {
        this.orderPersonName = orderPersonName;
    }

    public String getPunchStartCoordinate() {
        return punchStartCoordinate;
    }

    public void setPunchStartCoordinate(String punchStartCoordinate) {
        this.punchStartCoordinate = punchStartCoordinate;
    }

    public String getPunchEndAddress() {
        return punchEndAddress;
    }

    public void setPunchEndAddress(String punchEndAddress) {
        this.punchEndAddress = punchEndAddress;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getServiceAppraise() {
        return serviceAppraise;
    }

    public void setServiceAppraise(String serviceAppraise) {
        this.serviceAppraise = serviceAppraise;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    /**
     * completeTime is independent of serviceEndTime; setting either one leaves the other
     * unchanged.
     */
    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getLongitudeAndLatitude() {
        return longitudeAndLatitude;
    }

    public void setLongitudeAndLatitude(String longitudeAndLatitude) {
        this.longitudeAndLatitude = longitudeAndLatitude;
    }

    public String getPunchFlag() {
        return punchFlag;
    }

    public void setPunchFlag(String punchFlag) {
        this.punchFlag = punchFlag;
    }
}
