/*
 * A poster record with public fields mapped by Gson. @SerializedName makes Gson read and write
 * img, title, platformName and platformLogo under the JSON keys newsImg, newsTitle, appName and
 * icon. createTime and detailsUrl keep their own names.
 */
package com.ixtalor.qingkcloud.bean;

import com.google.gson.annotations.SerializedName;

public class PosterBean {
    @SerializedName("newsImg")
    public String img;//海报图

    @SerializedName("newsTitle")
    public String title;//标题

    public String createTime;//发布时间

    @SerializedName("appName")
    public String platformName;//发布平台

    @SerializedName("icon")
    public String platformLogo;//平台LOGO

    public String detailsUrl;//点击图片后跳转的数据

    @Override
    public String toString() {
        // Prints each field under its Java name, not its JSON key.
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
