/*
 * Keeps one shared list of VideoBean entries, found by cache key, that records each video's play
 * percent and position. Callers add entries with addVideoBean, update progress with updatePercent
 * or updateProgress, and read it back through getVideoBean. clearModule zeroes progress for one
 * module type but keeps the entries, while clear drops all of them.
 */
package com.ixtalor.qingkcloud.video;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.ixtalor.qingkcloud.bean.VideoBean;

import java.util.ArrayList;

/**
 * Process-wide in-memory list of video entries matched by cache key. Adding through addVideoBean
 * keeps at most one entry per key.
 */
public class VideoCacheManager {


    static VideoCacheManager instance = null;
    public boolean enabled = true;

    private VideoCacheManager() {
    }

    /**
     * Holder idiom: the JVM creates the instance only when getInstance first loads this class, and
     * class initialization runs once, so every caller gets the same object.
     */
    private static class SingletonHolder {
        private static VideoCacheManager instance = new VideoCacheManager();
    }

    public static VideoCacheManager getInstance() {
        return VideoCacheManager.SingletonHolder.instance;
    }


    public ArrayList<VideoBean> videoList = new ArrayList<>();

    /**
     * 添加缓存视频
     */
    public void addVideoBean(VideoBean videoBean) {
        LogUtils.d("addVideoBean() called with: videoBean = [" + videoBean + "]");
        // A null argument is ignored. When an entry with the same key already exists, only its
        // percent is copied over and the new object is dropped, so the new object's position is
        // lost. TextUtils.equals also treats two null keys as equal.
        if (videoBean != null) {
            boolean isSet = false;
            for (VideoBean video : videoList) {
                if (TextUtils.equals(video.getCacheKey(), videoBean.getCacheKey())) {
                    video.setCurrentPercent(videoBean.getCurrentPercent());
                    isSet = true;
                }
            }
            if (!isSet) {
                videoList.add(videoBean);
            }
        }
    }


    /**
     * 播放进度
     */
    public void updatePercent(String cacheKey, int percent) {
        // Every entry with a matching key is updated, and an unknown key changes nothing without
        // adding an entry.
        for (VideoBean videoBean : videoList) {
            if (TextUtils.equals(videoBean.getCacheKey(), cacheKey)) {
                videoBean.setCurrentPercent(percent);
            }
        }
    }

    public void updateProgress(String cacheKey, int progress, int position) {
        for (VideoBean videoBean : videoList) {
            if (TextUtils.equals(videoBean.getCacheKey(), cacheKey)) {
                videoBean.setCurrentPercent(progress);
                videoBean.setCurrentPos(position);
            }
        }
    }

    /**
     * Returns the first entry whose key matches, or null when none does, so callers must handle a
     * missing entry.
     */
    public VideoBean getVideoBean(String cacheKey) {
        LogUtils.d("getVideoBean() called with: cacheKey = [" + cacheKey + "]");
        for (VideoBean video : videoList) {
            if (TextUtils.equals(video.getCacheKey(), cacheKey)) {
                return video;
            }
        }
        return null;
    }

    public void clearModule(int moduleType) {
        LogUtils.d("clearVideoList() called with: moduleType = [" + moduleType + "]");
        LogUtils.d("clearVideoList() called with: videoList = [" + videoList + "]");
        // Entries of the given module stay in the list with percent and position reset to 0, and
        // entries of other modules are not touched.
        synchronized (videoList) {
            for (VideoBean video : videoList) {
                if (video.getModuleType() == moduleType) {
                    video.setCurrentPercent(0);
                    video.setCurrentPos(0);
                }
            }
        }
    }

    public void clear() {
        videoList.clear();
    }


}
