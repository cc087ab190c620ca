/*
 * True only for external storage mounted writable; read-only or removed storage gives false.
 */
package com.ixtalor.qingkcloud.helper;

import android.os.Environment;

/**
 * Storage checks.
 */
public class FileUtil {

    public static boolean isHaveSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
