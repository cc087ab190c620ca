package com.unisound.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Unisound TTS engine (an outside speech engine, not rebuilt here): it produces no
 * sound, but keeps the text it reads and reports the engine's events in order (init, synthesis,
 * play, pause, resume, stop, release) to the listener on the main thread.
 */
public class SpeechSynthesizer {
    public static final int EVENT_INIT = 2101;
    public static final int EVENT_SYNTHESIZER_START = 2102;
    public static final int EVENT_PLAYING_START = 2106;
    public static final int EVENT_PAUSE = 2108;
    public static final int EVENT_RESUME = 2109;
    public static final int EVENT_STOP = 2111;
    public static final int EVENT_RELEASE = 2112;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, Object> options = new HashMap<>();
    private SpeechSynthesizerListener listener;
    private String text;
    private boolean playing;

    public SpeechSynthesizer(Context context, String appKey, String secret) {
    }

    public void setOption(int key, Object value) {
        options.put(key, value);
    }

    public void setTTSListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void init(String config) {
        event(EVENT_INIT);
    }

    public void playText(String text) {
        this.text = text;
        playing = true;
        event(EVENT_SYNTHESIZER_START);
        event(EVENT_PLAYING_START);
    }

    public void pause() {
        if (playing) {
            playing = false;
            event(EVENT_PAUSE);
        }
    }

    public void resume() {
        if (!playing && text != null) {
            playing = true;
            event(EVENT_RESUME);
        }
    }

    public void stop() {
        playing = false;
        event(EVENT_STOP);
    }

    public void release(int type, String config) {
        event(EVENT_RELEASE);
    }

    /** What the engine reads now, or last read. */
    public String getText() {
        return text;
    }

    public boolean isPlaying() {
        return playing;
    }

    private void event(final int type) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onEvent(type);
            }
        });
    }
}
