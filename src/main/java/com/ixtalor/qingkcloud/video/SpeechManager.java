/*
 * Keeps one process-wide speech synthesizer for reading text aloud. checkPermissionAndInit
 * requests READ_PHONE_STATE and then builds the engine whether or not it is granted. No engine is
 * built on an x86 ABI. The engine starts only when TtsModelUtils finds both model files, so the
 * model copy has to finish first. Every playback and option call does nothing while there is no
 * engine. The listener records when init completes and passes engine events to the one registered
 * SpeechCallback.
 */
package com.ixtalor.qingkcloud.video;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.unisound.client.SpeechSynthesizer;
import com.unisound.client.SpeechSynthesizerListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class SpeechManager {

    private static SpeechManager instance;
    private final String TAG = "HiSpeech";
    private SpeechSynthesizer synthesizer;
    private SpeechCallback callback;
    /**
     * Set from the listener when the init event arrives, and cleared by release.
     */
    private boolean initialized = false;

    private SpeechManager() {
    }

    /**
     * Synchronized so that two threads calling first at the same time still get one instance.
     */
    public static synchronized SpeechManager getInstance() {
        if (instance == null) {
            instance = new SpeechManager();
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setCallback(SpeechCallback callback) {
        // A null argument is ignored, so once a callback is set it can only be replaced, never
        // removed.
        if (callback != null) {
            this.callback = callback;
        }
    }

    public void checkPermissionAndInit()  {
        // On an x86 ABI nothing is built, and every later call finds a null synthesizer.
        if (!"x86".equals(Build.CPU_ABI)) {
            if (AndPermission.hasPermissions(AppContext.getInstance(),Manifest.permission.READ_PHONE_STATE)) {
                initSynthesizer();
            } else {
                AndPermission.with(AppContext.getInstance()).runtime().permission(Manifest.permission.READ_PHONE_STATE)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                initSynthesizer();
                            }
                        }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // A denied permission still leads to initSynthesizer, the same as a
                        // granted one.
                        initSynthesizer();
                    }

                }).start();
            }
        }

    }

    private void initSynthesizer() {
        try {
            this.synthesizer = new SpeechSynthesizer(AppContext.getInstance(), "", "");
            this.synthesizer.setOption(2020, 1);
            // 设置前端模型路径
            String frontEndModel = TtsModelUtils.getFrontendModelPath(AppContext.getInstance());
            String backEndModel = TtsModelUtils.getBackendModelPath(AppContext.getInstance());
            // If either path is null, the synthesizer is still assigned but init is never called,
            // so isInitialized stays false.
            if (!TextUtils.isEmpty(frontEndModel) && !TextUtils.isEmpty(backEndModel)) {
                this.synthesizer.setOption(2030, frontEndModel);
                // 设置合成引擎模型路径
                this.synthesizer.setOption(2031, backEndModel);
                // The listener is attached before init so the init event reaches it.
                this.synthesizer.setTTSListener(synthesizerListener);
                this.synthesizer.init("");
            } else {
                PrintLog.printError(TAG, "HiSpeech Init Fail Model File Not Exist");
            }

        } catch (Exception ex) {
            PrintLog.printError(TAG, "HiSpeech init fail");
        }
    }

    public void speak(String text) {
        if (this.synthesizer != null) {
            this.synthesizer.playText(text);
        }
    }

    public void pauseSpeech() {
        if (this.synthesizer != null) {
            this.synthesizer.pause();
        }
    }

    public void resumeSpeech() {
        if (this.synthesizer != null) {
            this.synthesizer.resume();
        }
    }

    public void stopSpeech() {
        if (this.synthesizer != null) {
            this.synthesizer.stop();
        }
    }

    public void setSpeed(int speed) {
        if (this.synthesizer != null) {
            this.synthesizer.setOption(2001, speed);
        }
    }

    public void setPitch(int pitch) {
        if (this.synthesizer != null) {
            this.synthesizer.setOption(2002, pitch);
        }
    }

    public void setVolumeLevel(int volume) {
        if (this.synthesizer != null) {
            // Values from -1 to 10 are passed through; anything else becomes 3. For example 15 is
            // sent as 3 and -1 as -1.
            if (volume >= -1 && volume <= 10) {
                this.synthesizer.setOption(2013, volume);
            } else {
                this.synthesizer.setOption(2013, 3);
            }
        }
    }

    public void setEnableFlag(boolean flag) {
        if (this.synthesizer != null) {
            this.synthesizer.setOption(2021, flag);
        }
    }

    public void setBoundOptions(int rightBound, int leftBound) {
        if (this.synthesizer != null) {
            this.synthesizer.setOption(2022, rightBound);
            this.synthesizer.setOption(2023, leftBound);
        }
    }

    public void release() {
        if (this.synthesizer != null) {
            this.synthesizer.stop();
            // The engine is stopped before it is released.
            this.synthesizer.release(2401, null);
            // Later calls find no engine rather than the released one.
            this.synthesizer = null;
        }

        initialized = false;
    }

    /**
     * Created with the instance, so it already exists when initSynthesizer attaches it.
     */
    SpeechSynthesizerListener synthesizerListener = new SpeechSynthesizerListener() {

        @Override
        public void onEvent(int type) {
            // Events reach no one while no callback is set; the end of init is still recorded.
            if (type == 2101 && callback == null) {
                initialized = true;
            }
            if (callback != null) {
                switch (type) {
                    case 2101:
                        // 初始化成功回调
                        callback.onInitFinished();
                        initialized = true;
                        Log.e(TAG, "onInitFinish");
                        break;
                    case 2102:
                        // 开始合成回调
                        callback.onSynthesisStart();
                        Log.e(TAG, "beginSynthesizer");
                        break;
                    case 2103:
                        // 合成结束回调
                        Log.e(TAG, "endSynthesizer");
                        break;
                    case 2104:
                        // 开始缓存回调
                        Log.e(TAG, "beginBuffer");
                        break;
                    case 2105:
                        // 缓存完毕回调
                        Log.e(TAG, "bufferReady");
                        break;
                    case 2106:
                        // 开始播放回调
                        Log.e(TAG, "onPlayBegin");
                        break;
                    case 2107:
                        // 播放完成回调
                        callback.onPlayEnd();
                        Log.e(TAG, "onPlayEnd");
                        break;
                    case 2108:
                        // 暂停回调
                        callback.onSynthesisEnd();
                        Log.e(TAG, "pause");
                        break;
                    case 2109:
                        // 恢复回调
                        callback.onResumed();
                        Log.e(TAG, "resume");
                        break;
                    case 2111:
                        // 停止回调
                        Log.e(TAG, "stop");
                        break;
                    case 2112:
                        // 释放资源回调
                        Log.e(TAG, "release");
                        break;
                }
            }
        }

        @Override
        public void onError(int type, String errorMSG) {
            // Engine errors go to the callback only as the message text; the type code is dropped.
            if (callback != null) {
                callback.onSpeakError(errorMSG);

            }

        }
    };

    public interface SpeechCallback {
        //初始化完成
        void onInitFinished();

        //合成播放错误
        void onSpeakError(String error);

        //开始播放
        void onSynthesisStart();

        //暂停合成播放
        void onSynthesisEnd();

        //恢复合成播放
        void onResumed();

        //播放完成
        void onPlayEnd();
    }
}
