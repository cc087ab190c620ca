/*
 * Stores any Serializable object as a Base64 string in the "sp_objects" preferences file.
 * saveObject writes it through Java object serialization, and getObject reverses the same steps.
 * Both use the application context from AppContext, so they work without an Activity.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.ixtalor.qingkcloud.general.appmanage.AppContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps Serializable objects in the app's preferences.
 */
public class SPUtils {
    /**
     * A single shared instance; the class keeps no state of its own.
     */
    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getInstance().getSharedPreferences("sp_objects", Context.MODE_PRIVATE);
    }

    public void saveObject(String key, Object value) {
        // Saving null removes the key, so getObject returns null for a key that was saved as null
        // and for one never saved.
        if (value == null) {
            prefs().edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // A value that is not Serializable throws here; the catch logs it and the old stored
            // value stays.
            out.writeObject((Serializable) value);
            out.close();
            // NO_WRAP keeps the Base64 on one line, and getObject decodes with the same flag.
            // apply() writes in the background.
            prefs().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            PrintLog.printError("SPUtils", "saveObject " + key + ": " + e);
        }
    }

    public Object getObject(String key) {
        // A missing key returns null without decoding.
        String stored = prefs().getString(key, null);
        if (stored == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)));
            return in.readObject();
        } catch (Exception e) {
            PrintLog.printError("SPUtils", "getObject " + key + ": " + e);
            return null;
        }
    }
}
