package com.ixtalor.qingkcloud.bean;

import com.google.gson.a.c;

public class PosterBean {
    @c(a = "newsImg")
    public String img;//海报图

    @c(a = "newsTitle")
    public String title;//标题

    public String createTime;//发布时间

    @c(a = "appName")
    public String platformName;//发布平台

    @c(a = "icon")
    public String platformLogo;//平台LOGO

    public String detailsUrl;//点击图片后跳转的数据

    @Override
    public String toString() {
        return "PosterBean{" +
                "img='" + img + '\'' +
                ", title='" + title + '\'' +
                ", createTime='" + createTime + '\'' +
                ", platformName='" + platformName + '\'' +
                ", platformLogo='" + platformLogo + '\'' +
                ", detailsUrl='" + detailsUrl + '\'' +
                '}';
    }
}
