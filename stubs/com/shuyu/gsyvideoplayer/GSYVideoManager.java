package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.List;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoManager (a video renderer, not rebuilt here): which player
 * plays, under which tag and position.
 */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    /** Warn before playing on mobile data, until the user chose to go on. */
    public static boolean needMobileDataTip = true;
    private String playTag = "";
    private int playPosition = -22;
    private GSYBaseVideoPlayer current;
    private List<VideoOptionModel> optionModelList;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public String getPlayTag() {
        return playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setOptionModelList(List<VideoOptionModel> list) {
        optionModelList = list;
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return current;
    }

    /** The player that starts playing; the one before it stops. */
    public void setCurrentPlayer(GSYBaseVideoPlayer player, String tag, int position) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
        playTag = tag;
        playPosition = position;
    }

    public static void releaseAllVideos() {
        if (INSTANCE.current != null) {
            INSTANCE.current.release();
            INSTANCE.current = null;
        }
        INSTANCE.playTag = "";
        INSTANCE.playPosition = -22;
    }

    public static void onPause() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoPause();
        }
    }

    /** Leaves full screen if a player is in it; the stand-in has no full screen. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
