/*
 * Holds theme settings read through XStream: app id, theme and header colours, templet, navBar and
 * discoloration, all stored as given strings. Each @XStreamAlias names the same XML element as its
 * field. A Java field can therefore be renamed without changing its XML name, as long as the alias
 * is left as it is. Accessors only assign and return, and toString prints every field.
 */
package com.ixtalor.qingkcloud.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 设置界面下的主题实体类
 *
 */
public class ThemeBar {
    /**
     * Aliases take effect only when XStream processes this class's annotations, either explicitly
     * or by autodetection. Without that, fields map by their Java names, which here are the same.
     */
    @XStreamAlias("appId")
    private String appId;

    @XStreamAlias("themeColor")
    private String themeColor;

    @XStreamAlias("headerColor")
    private String headerColor;

    @XStreamAlias("templet")
    private String templet;

    @XStreamAlias("navBar")
    private String navBar;

    @XStreamAlias("discoloration")
    private String discoloration;

    public void setDiscoloration(String discoloration){
        this.discoloration=discoloration;
    }
    public String getDiscoloration(){
        return discoloration;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public String getHeaderColor() {
        return headerColor;
    }

    public void setHeaderColor(String headerColor) {
        this.headerColor = headerColor;
    }

    public String getTemplet() {
        return templet;
    }

    public void setTemplet(String templet) {
        this.templet = templet;
    }

    public String getNavBar() {
        return navBar;
    }

    public void setNavBar(String navBar) {
        this.navBar = navBar;
    }

    @Override
    public String toString() {
        return "ThemeBar{" +
                "appId='" + appId + '\'' +
                ", themeColor='" + themeColor + '\'' +
                ", headerColor='" + headerColor + '\'' +
                ", templet='" + templet + '\'' +
                ", navBar='" + navBar + '\'' +
                ", discoloration='" + discoloration + '\'' +
                '}';
    }
}
