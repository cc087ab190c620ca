/*
 * Gathers app-wide settings: save paths on external storage, a static server time lag, the push
 * click handler, Umeng keys read from manifest meta-data, and a key-value store kept as a
 * Properties file in app-private storage. The store is reached through one lazily built instance.
 * Each get, set or remove reads the whole file again, and set and remove write it back whole, so
 * nothing is kept in memory between calls.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ixtalor.qingkcloud.general.service.NotificationClickReceiver;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * App-wide settings: the server clock's lag, the push keys from the manifest, and a properties file.
 */
public class AppConfig {
    private static final String APP_CONFIG = "config";
    /** Where downloaded files and saved pictures go. */
    public static final String DEFAULT_SAVE_FILE_PATH = android.os.Environment.getExternalStorageDirectory()
            + File.separator + "qingkcloud" + File.separator + "file" + File.separator;
    public static final String DEFAULT_SAVE_IMAGE_PATH = android.os.Environment.getExternalStorageDirectory()
            + File.separator + "qingkcloud" + File.separator + "image" + File.separator;
    /** Local time minus the server's, in milliseconds. */
    public static long TIME_LAG = 0;
    /** A tap on a push notification opens the link the push carries, as a reminder's tap does. */
    public static UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
            // The push's custom payload becomes the target_url extra of a broadcast to
            // NotificationClickReceiver.
            context.sendBroadcast(new Intent(context, NotificationClickReceiver.class).putExtra("target_url", msg.custom));
        }
    };
    private static AppConfig appConfig;
    private final Context mContext;

    private AppConfig(Context context) {
        // Keeps the application context so the shared instance does not hold an activity alive.
        mContext = context.getApplicationContext();
    }

    public static AppConfig getAppConfig(Context context) {
        // Built on the first call; later calls ignore the context they pass.
        if (appConfig == null) {
            appConfig = new AppConfig(context);
        }
        return appConfig;
    }

    /** The app's id: its package. */
    public static String getAppID(Context context) {
        return context.getPackageName();
    }

    public static String getUMKey(Context context) {
        return getMetaData(context, "UMENG_APPKEY");
    }

    public static String getUMSecret(Context context) {
        return getMetaData(context, "UMENG_MESSAGE_SECRET");
    }

    private static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the manifest has no meta-data, has no entry of that name, or the
            // package cannot be found.
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private File file() {
        // A file named by APP_CONFIG inside the app-private directory of the same name.
        return new File(mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE), APP_CONFIG);
    }

    public Properties get() {
        Properties props = new Properties();
        File file = file();
        // A missing file gives empty properties; a read error is logged, not thrown.
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (Exception e) {
                PrintLog.printError("AppConfig", "load: " + e);
            }
        }
        return props;
    }

    public String get(String key) {
        return get().getProperty(key);
    }

    public void set(Properties ps) {
        // Read, merge, write: keys in ps replace the stored ones, and the other stored keys stay.
        Properties props = get();
        props.putAll(ps);
        save(props);
    }

    public void set(String key, String value) {
        Properties props = get();
        props.setProperty(key, value);
        save(props);
    }

    public void remove(String... keys) {
        Properties props = get();
        for (String key : keys) {
            // Keys that are not present are ignored, and the file is written back even when
            // nothing changed.
            props.remove(key);
        }
        save(props);
    }

    private void save(Properties props) {
        // Overwrites the whole file; a write error is only logged, so callers cannot tell that a
        // value was not kept.
        try (FileOutputStream out = new FileOutputStream(file())) {
            props.store(out, null);
        } catch (Exception e) {
            PrintLog.printError("AppConfig", "save: " + e);
        }
    }
}
