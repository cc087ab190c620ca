/*
 * Gson model for volunteer statistics; the orgNum and serviceDuration keys are renamed onto
 * organNum and serverTime by @SerializedName.
 */
package com.ixtalor.qingkcloud.bean;

import com.google.gson.annotations.SerializedName;

public class CiviliDataBean {
    /*
    *
    * {
    "volunteerNum": 0, //注册志愿者数量
    "orgNum": 2, //志愿团队数量
    "serviceDuration": "201:22" //志愿时长
            }
     */
    public int volunteerNum;
    //注册的志愿者数量
    @SerializedName("orgNum")
    public int organNum;
    //志愿团队数量
    @SerializedName("serviceDuration")
    public String serverTime;
    //志愿时长

    @Override
    public String toString() {
        // serverTime stays a String because the duration arrives as text such as "201:22".
        return "CiviliDataBean{" +
                "volunteerNum=" + volunteerNum +
                ", organNum=" + organNum +
                ", serverTime='" + serverTime + '\'' +
                '}';
    }
}
