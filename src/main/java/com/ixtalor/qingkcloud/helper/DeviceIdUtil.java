/*
 * Derives a 32-hex-digit id by hashing the Android ID with the build's serial, maker and model
 * into a name-based UUID without dashes.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * A device id that needs no phone permission (Android 10 and later).
 */
public class DeviceIdUtil {

    public static String getNewDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null Android ID counts as empty text, so the build fields are still hashed.
        String seed = (androidId == null ? "" : androidId) + Build.SERIAL + Build.MANUFACTURER + Build.MODEL;
        // The same inputs always give the same id.
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
    }
}
