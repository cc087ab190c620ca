/*
 * Carries a video's play addresses and identity from the player answer and tracks playback.
 * Setters update the name, program, cache key, module type and the position and percent played,
 * and toString prints a short summary.
 */
package com.ixtalor.qingkcloud.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A video's play addresses, as mediaPlayer/getPlayerUrl gives them, and how far it was played.
 */
public class VideoBean {
    /**
     * Gson fills this field from the JSON key "SDUrl", not from its own name.
     */
    @SerializedName("SDUrl")
    private String sdUrl;
    private String defaultUrl;
    private String videoName;
    private String programId;
    private String cacheKey;
    /**
     * These ints start at 0, so an unplayed video reads position 0 and 0 percent until they are
     * set.
     */
    private int moduleType;
    private int currentPos;
    private int currentPercent;
    private String programType;

    public String getSDUrl() {
        return sdUrl;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    /** A video's id is its program id. */
    public void setVideoId(String videoId) {
        // Writes the same field as setProgramId, so whichever is called last decides the id.
        this.programId = videoId;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public int getCurrentPercent() {
        return currentPercent;
    }

    public void setCurrentPercent(int currentPercent) {
        this.currentPercent = currentPercent;
    }

    @Override
    public String toString() {
        // Prints cacheKey, name, default address and position; sdUrl, percent and type are left
        // out.
        return "VideoBean{" + cacheKey + ", " + videoName + ", " + defaultUrl + ", " + currentPos + "}";
    }
}
