package com.ixtalor.qingkcloud.bean;

/**
 * An audio program, opened by its id.
 */
public class AudioBean {
    private String audioId;

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }
}
