package com.ixtalor.qingkcloud.mvc.newsblog;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the audio focus while the article is read aloud, and lets it go when reading stops;
 * listener hears when another app takes it.
 */
public class AudioFocusManager {
    private final AudioManager audioManager;
    private final AudioManager.OnAudioFocusChangeListener listener;

    public AudioFocusManager(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
    }

    public void playAudio(boolean play) {
        if (play) {
            audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } else {
            audioManager.abandonAudioFocus(listener);
        }
    }
}
