/*
 * Copies two text-to-speech model files from the assets folder tts into a tts folder under the app
 * cache directory, and gives their paths. startModelCopy runs the copy on an AsyncTask and records
 * completion in a preference flag. isModelReady requires that flag and both files. The path
 * getters return null for a missing file, and SpeechManager treats null as a reason not to start
 * the engine.
 */
package com.ixtalor.qingkcloud.video;

import android.content.Context;
import android.os.AsyncTask;

import com.ixtalor.qingkcloud.helper.Constants;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class TtsModelUtils {

    public static boolean isModelReady(Context context) {
        // Needs the preference flag and both files. The flag is set after a copy even when the
        // copy failed, so the files are checked as well; a failed copy removes its file.
        boolean flag = SharedPreUtils.getPreBooleanInfo(context, Constants.SP_TTS_MODEL);
        boolean exists = false;
        if (flag) {
            File cache = context.getCacheDir();
            File ttsDir = new File(cache, "tts");
            File modelBc = new File(ttsDir, "backend_female");
            File modelFe = new File(ttsDir, "frontend_model");
            if (modelBc.exists() && modelFe.exists()) {
                exists = true;
            } else {
                exists = false;
            }
        }
        return exists;
    }

    /**
     * Returns null when the file is missing, for example before the first copy or after the cache
     * is cleared.
     */
    public static String getBackendModelPath(Context context) {
        File cache = context.getCacheDir();
        File ttsDir = new File(cache, "tts");
        File modelBc = new File(ttsDir, "backend_female");
        if (modelBc.exists()) {
            return modelBc.getAbsolutePath();
        } else {
            return null;
        }
    }

    public static String getFrontendModelPath(Context context) {
        File cache = context.getCacheDir();
        File ttsDir = new File(cache, "tts");
        File modelFe = new File(ttsDir, "frontend_model");
        if (modelFe.exists()) {
            return modelFe.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * Returns at once. The copy runs in the background, and callers learn that it finished only
     * through the flag that isModelReady checks.
     */
    public static void startModelCopy(Context context) {
        new ModelCopyTask(context).execute();
    }

    /**
     * 把模型文件从assets拷贝到缓存目录的tts目录下。
     */
    private static class ModelCopyTask extends AsyncTask {

        /**
         * A weak reference, so a pending task doesn't keep the context alive. If the context is
         * collected first, nothing is copied and the flag is not set.
         */
        private WeakReference<Context> contextRef;

        ModelCopyTask(Context context) {
            this.contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            Context context = contextRef.get();
            if (context != null) {
                final String ttsFolder = "tts";

                File cache = context.getCacheDir();
                File ttsDir = new File(cache, ttsFolder);
                if (!ttsDir.exists()) {
                    ttsDir.mkdir();
                }

                String backendFemale = "backend_female";
                File modelBc = new File(ttsDir, backendFemale);
                if (modelBc.exists()) {
                    // Any earlier copy is deleted first, so each run writes both files anew.
                    modelBc.delete();
                }

                PrintLog.printDebug("HiSpeech", "backendFemale \u6587\u4ef6copy\u5f00\u59cb");
                // The backend model is copied before the frontend model. A failure in one doesn't
                // stop the other.
                copyAssetFile(context, ttsFolder + "/" + backendFemale, modelBc.getAbsolutePath());

                String frontendModel = "frontend_model";
                File modelFe = new File(ttsDir, frontendModel);
                if (modelFe.exists()) {
                    modelFe.delete();
                }

                PrintLog.printDebug("HiSpeech", "frontendModel \u6587\u4ef6copy\u5f00\u59cb");
                copyAssetFile(context, ttsFolder + "/" + frontendModel, modelFe.getAbsolutePath());

                PrintLog.printDebug("HiSpeech", "copy \u7ed3\u675f");

                // Set even if either copy failed; a failed copy leaves no file, which isModelReady
                // checks.
                SharedPreUtils.setBooleanToPre(context, Constants.SP_TTS_MODEL, true);
            }
            return null;
        }
    }

    /**
     * Streams the asset through a 1 KB buffer until read returns -1. try-with-resources closes
     * both streams even when the copy fails.
     */
    private static void copyAssetFile(Context context, String asset, String targetPath) {
        File file = new File(targetPath);
        try (InputStream in = context.getAssets().open(asset);
             FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = in.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();

        } catch (Exception ex) {
            // A part-written model is removed, so it is never taken as ready.
            PrintLog.printError("HiSpeech", "copy model file fail");
            file.delete();
        }
    }
}
