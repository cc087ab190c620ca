/*
 * Holds the fields of one live TV program entry and builds a five-day list of "MM-dd" labels that
 * starts from the current time shifted by AppConfig.TIME_LAG. Each field is stored and returned by
 * its accessors with no checks and no link to any other field. getFiveDays reads none of the
 * fields, so every instance gives the same list at a given moment.
 */
package com.ixtalor.qingkcloud.bean;

import com.ixtalor.qingkcloud.helper.AppConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 电视直播节目信息
 */
public class LiveProgramBean {
    /**
     * showPv and playCount are kept as text, so any number parsing or formatting is left to the
     * code that reads them.
     */
    private String showPv;

    private String playCount;
    private String programName;
    private String programImg;
    private String platformUrl;
    private String columnName;
    private String liveAudioId;
    private String liveAudioName;
    private String liveAudioImg;

    private String programId;
    private String componentId;

    /**
     * Starts as true, so a bean never passed to setIsShow counts as shown. Being a Boolean object
     * it can still be set to null, and unboxing getIsShow would then throw a NullPointerException.
     */
    private Boolean isShow = true;

    private String channelId;
    private String liveVideoId;
    private String liveVideoName;
    // 流畅、高清、超清三种直播流的流地址
    private String SDUrl;
    private String HDUrl;
    private String superHDUrl;

    private String flagImg;
    private String collectId;
    /**
     * A primitive int, so it reads 0 until set and can never be null.
     */
    private int tipLimit;

    private String programType;//直播节目类型

    /**
     * nowBroadcast and nextBroadcast are plain text, with no time or order check between them.
     */
    private String nowBroadcast;

    private String nextBroadcast;

    private String desc;
    private String isUsedImg;

    public String getShowPv() {
        return showPv;
    }

    public void setShowPv(String showPv) {
        this.showPv = showPv;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramImg() {
        return programImg;
    }

    public void setProgramImg(String programImg) {
        this.programImg = programImg;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public void setPlatformUrl(String platformUrl) {
        this.platformUrl = platformUrl;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getLiveAudioId() {
        return liveAudioId;
    }

    public void setLiveAudioId(String liveAudioId) {
        this.liveAudioId = liveAudioId;
    }

    public String getLiveAudioName() {
        return liveAudioName;
    }

    public void setLiveAudioName(String liveAudioName) {
        this.liveAudioName = liveAudioName;
    }

    public String getLiveAudioImg() {
        return liveAudioImg;
    }

    public void setLiveAudioImg(String liveAudioImg) {
        this.liveAudioImg = liveAudioImg;
    }

    public Boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(Boolean isShow) {
        this.isShow = isShow;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getLiveVideoId() {
        return liveVideoId;
    }

    public void setLiveVideoId(String liveVideoId) {
        this.liveVideoId = liveVideoId;
    }

    public String getLiveVideoName() {
        return liveVideoName;
    }

    public void setLiveVideoName(String liveVideoName) {
        this.liveVideoName = liveVideoName;
    }

    public String getFlagImg() {
        return flagImg;
    }

    public void setFlagImg(String flagImg) {
        this.flagImg = flagImg;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }


    public int getTipLimit() {
        return tipLimit;
    }

    public void setTipLimit(int tipLimit) {
        this.tipLimit = tipLimit;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public String getNowBroadcast() {
        return nowBroadcast;
    }

    public void setNowBroadcast(String nowBroadcast) {
        this.nowBroadcast = nowBroadcast;
    }

    public String getNextBroadcast() {
        return nextBroadcast;
    }

    public void setNextBroadcast(String nextBroadcast) {
        this.nextBroadcast = nextBroadcast;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSDUrl() {
        return SDUrl;
    }

    public void setSDUrl(String SDUrl) {
        this.SDUrl = SDUrl;
    }

    public String getHDUrl() {
        return HDUrl;
    }

    public void setHDUrl(String HDUrl) {
        this.HDUrl = HDUrl;
    }

    public String getSuperHDUrl() {
        return superHDUrl;
    }

    public void setSuperHDUrl(String superHDUrl) {
        this.superHDUrl = superHDUrl;
    }

    /**
     * Returns exactly five "MM-dd" labels for consecutive days, starting today. It moves the day
     * number forward by hand rather than with Calendar.add, and on each step checks whether the
     * day has passed the length of the current month.
     */
    public List<String> getFiveDays() {
        List<String> fiveDays = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        Date nowDate = new Date();
        // The offset is added before any field is read, so if it carries the time past midnight,
        // the list starts on the next or the previous day in the default time zone.
        calendar.setTimeInMillis(nowDate.getTime()+ AppConfig.TIME_LAG);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 month that the switch
        // expects.
        int month = calendar.get(Calendar.MONTH) + 1;//月
        int date = calendar.get(Calendar.DATE);//日
        String m = "";
        String d = "";

        // Each pass first turns an overflowed day into the first of the next month, then formats
        // it, then steps forward. Starting at 01-30 the passes give 01-30 and 01-31, then day 32
        // rolls over to 02-01, then 02-02 and 02-03.
        for (int up = 0; up < 5; up++) {
            // The day grows by one per pass, so it can only pass the month's limit by one, and a
            // single check per pass is enough.
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    if (date > 31) {
                        month++;
                        // Wrapping 12 to 1 makes a start of 12-30 give 12-30, 12-31, 01-01, 01-02,
                        // 01-03.
                        if (month > 12) {
                            month = 1;
                        }
                        date = 1;
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    if (date > 30) {
                        month++;
                        if (month > 12) {
                            month = 1;
                        }
                        date = 1;
                    }
                    break;

                case 2:
                    // This is the Gregorian leap-year rule. In a leap year 02-28 is followed by
                    // 02-29 and then 03-01; in other years 02-28 goes straight to 03-01.
                    if ((((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0))) {
                        if (date > 29) {
                            month++;
                            if (month > 12) {
                                month = 1;
                            }
                            date = 1;
                        }
                    } else {
                        if (date > 28) {
                            month++;
                            if (month > 12) {
                                month = 1;
                            }
                            date = 1;
                        }
                    }
                    break;

                // A month from Calendar, after the +1 and the wrap, is always 1 to 12, so nothing
                // reaches this branch.
                default:
                    break;

            }
            m = ""+month;
            d = ""+date;
            // Pads a one-digit value with a leading zero, so month 3 and day 7 become "03-07".
            String mon = m.length() == 1 ? "0" + m : m;
            String day = d.length() == 1 ? "0" + d : d;
            fiveDays.add(mon + "-" + day);
            // The day is stepped after formatting, so the next pass can catch an overflow before
            // it builds a label.
            date++;
        }
        return fiveDays;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getIsUsedImg() {
        return isUsedImg;
    }

    public void setIsUsedImg(String isUsedImg) {
        this.isUsedImg = isUsedImg;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }
}
