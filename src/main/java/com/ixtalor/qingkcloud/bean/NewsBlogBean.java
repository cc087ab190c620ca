/*
 * Holds one news item's fields, including program and component fields, as mutable strings plus
 * one Body reference. The accessors only store and return values, with no checks or defaults, so
 * every field is null until it is set. toString joins every field into one line.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 新闻
 */
public class NewsBlogBean {
    //评分
    private String score;
    //新闻Id
    private String newsId;
    //新闻标题
    private String newsTitle;
    //新闻摘要
    private String subTitle;
    //缩略图1
    private String thumbImg1;
    //缩略图2
    private String thumbImg2;
    //新闻详情链接
    private String detailsUrl;
    //缩略图
    private String icon;
    //频道Id
    private String channelId;
    //频道名称
    private String channelName;
    //创建时间
    private String createTime;
    //分享内容
    private String shareContent;
    /**
     * newsName sits beside newsTitle, but nothing in this class relates the two; each is set and
     * read on its own.
     */
    private String newsName;
    /**
     * newsblogId is a separate identifier from newsId, and nothing here keeps the two in step.
     */
    private String newsblogId;
    /**
     * flagImgBak is stored as given; this class never derives it from icon or from the thumbnail
     * fields.
     */
    private String flagImgBak;
    /**
     * A string rather than a boolean, so whatever flag text is supplied is kept without being
     * parsed.
     */
    private String isUsedImg;
    //节目名称
    private String programName;
    //节目Id
    private String programId;
    //节目图片
    private String programImg;
    //节目标签
    private String programType;
    /**
     * componentId and componentName are independent; setting one leaves the other unchanged.
     */
    private String componentId;
    /**
     * htmlurl is a second link field beside detailsUrl, and no rule here chooses between them.
     */
    private String htmlurl;
    private String componentName;
    private String programTypeName;//节目类型名称

    /**
     * Held by reference: getBody returns the same object that setBody stored, so changes made
     * through that object show up in this bean.
     */
    private Body body;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramImg() {
        return programImg;
    }

    public void setProgramImg(String programImg) {
        this.programImg = programImg;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public String getHtmlurl() {
        return htmlurl;
    }

    public void setHtmlurl(String htmlurl) {
        this.htmlurl = htmlurl;
    }

    public String getProgramTypeName() {
        return programTypeName;
    }

    public void setProgramTypeName(String programTypeName) {
        this.programTypeName = programTypeName;
    }

    public String getNewsName() {
        return newsName;
    }

    public void setNewsName(String newsName) {
        this.newsName = newsName;
    }

    public String getNewsblogId() {
        return newsblogId;
    }

    public void setNewsblogId(String newsblogId) {
        this.newsblogId = newsblogId;
    }

    public String getFlagImgBak() {
        return flagImgBak;
    }

    public void setFlagImgBak(String flagImgBak) {
        this.flagImgBak = flagImgBak;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * channelId and channelName are set separately, so a bean may carry an id and a name that do
     * not match.
     */
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public String getIsUsedImg() {
        return isUsedImg;
    }

    public void setIsUsedImg(String isUsedImg) {
        this.isUsedImg = isUsedImg;
    }

    public String getThumbImg1() {
        return thumbImg1;
    }

    public void setThumbImg1(String thumbImg1) {
        this.thumbImg1 = thumbImg1;
    }

    public String getThumbImg2() {
        return thumbImg2;
    }

    public void setThumbImg2(String thumbImg2) {
        this.thumbImg2 = thumbImg2;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    @Override
    public String toString() {
        // Built by concatenation, so a null field prints as the word null inside quotes, and body
        // prints through its own toString without quotes. The order is not the declaration order:
        // icon follows newsTitle, and subTitle follows detailsUrl.
        return "NewsBlogBean{" +
                "score='" + score + '\'' +
                ", newsId='" + newsId + '\'' +
                ", newsTitle='" + newsTitle + '\'' +
                ", icon='" + icon + '\'' +
                ", thumbImg1='" + thumbImg1 + '\'' +
                ", thumbImg2='" + thumbImg2 + '\'' +
                ", detailsUrl='" + detailsUrl + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", channelId='" + channelId + '\'' +
                ", channelName='" + channelName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", newsName='" + newsName + '\'' +
                ", newsblogId='" + newsblogId + '\'' +
                ", flagImgBak='" + flagImgBak + '\'' +
                ", isUsedImg='" + isUsedImg + '\'' +
                ", programName='" + programName + '\'' +
                ", programId='" + programId + '\'' +
                ", programImg='" + programImg + '\'' +
                ", programType='" + programType + '\'' +
                ", componentId='" + componentId + '\'' +
                ", htmlurl='" + htmlurl + '\'' +
                ", componentName='" + componentName + '\'' +
                ", programTypeName='" + programTypeName + '\'' +
                ", body=" + body +
                '}';
    }
}
