package com.unisound.client;

/**
 * Stand-in for the Unisound TTS listener (an outside speech engine, not rebuilt here).
 */
public interface SpeechSynthesizerListener {
    void onEvent(int type);

    void onError(int type, String errorMSG);
}
