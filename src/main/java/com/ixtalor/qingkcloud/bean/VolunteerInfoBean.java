/*
 * Holds one volunteer's profile and service rating: identity and contact details, a numeric score,
 * text evaluations and a flag for a change in score level. Implementing Serializable lets an
 * instance, with all its String and float fields, be written with Java serialization. Accessors
 * store and return values with no checks between fields.
 */
package com.ixtalor.qingkcloud.bean;

import java.io.Serializable;

/**
 * 志愿者信息
 *
 */
public class VolunteerInfoBean implements Serializable {
    //---------------------------服务评分
    private String volunteerKey;//志愿者服务唯一标示
    /**
     * serviceScore is text while score is a float; the two are set separately, with no conversion
     * between them.
     */
    private String serviceScore;//服务积分
    private String serviceAppraise;//志愿者服务评论
    //--------------------------------------
    private float score;//评分
    private String evaluate;//志愿者信息评价
    private String volImg;//志愿者图片
    private String volPhone;//志愿者电话
    private String volName;//志愿者姓名
    /**
     * ID card number and birthday are separate strings; nothing here derives the birthday from the
     * ID number or checks either format.
     */
    private String volIdCard;//志愿者身份证号码
    private String volBirthday;//志愿者生日
    private String volGender;//志愿者性别
    private String volPolitical;//志愿者政治面貌
    /**
     * A string, so what each value of this flag means is left to the callers.
     */
    private String modifyFlag;//积分等级是否变更标志

    public String getVolunteerKey() {
        return volunteerKey;
    }

    public void setVolunteerKey(String volunteerKey) {
        this.volunteerKey = volunteerKey;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }

    public String getServiceAppraise() {
        return serviceAppraise;
    }

    public void setServiceAppraise(String serviceAppraise) {
        this.serviceAppraise = serviceAppraise;
    }

    /**
     * score is a primitive float, so it reads 0.0 until set and can never be null, unlike the
     * String fields.
     */
    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getVolImg() {
        return volImg;
    }

    public void setVolImg(String volImg) {
        this.volImg = volImg;
    }

    public String getVolPhone() {
        return volPhone;
    }

    public void setVolPhone(String volPhone) {
        this.volPhone = volPhone;
    }

    public String getVolName() {
        return volName;
    }

    public void setVolName(String volName) {
        this.volName = volName;
    }

    public String getVolIdCard() {
        return volIdCard;
    }

    public void setVolIdCard(String volIdCard) {
        this.volIdCard = volIdCard;
    }

    public String getVolBirthday() {
        return volBirthday;
    }

    public void setVolBirthday(String volBirthday) {
        this.volBirthday = volBirthday;
    }

    public String getVolGender() {
        return volGender;
    }

    public void setVolGender(String volGender) {
        this.volGender = volGender;
    }

    public String getVolPolitical() {
        return volPolitical;
    }

    public void setVolPolitical(String volPolitical) {
        this.volPolitical = volPolitical;
    }

    public String getModifyFlag() {
        return modifyFlag;
    }

    public void setModifyFlag(String modifyFlag) {
        this.modifyFlag = modifyFlag;
    }
}
