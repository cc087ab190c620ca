package com.ixtalor.qingkcloud.mvc.liveaudio;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The audio pages' player: plays one stream; released when the user leaves for another page.
 */
public class MusicMediaPlayerView extends LinearLayout {
    private MediaPlayer mediaPlayer;

    public MusicMediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops and frees the player; with hide, the view goes too. */
    public void release(boolean hide) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (hide) {
            setVisibility(GONE);
        }
    }
}
