package com.ixtalor.qingkcloud.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Opens a downloaded file with the app that shows its type; an APK is installed.
 */
public class OpenFile {
    public static final String AUTHORITY = "com.lanbeto.fbortdcpobebscoraaedwbstvpccqqfb.android7.fileprovider";
    private final Activity activity;

    public OpenFile(Activity activity) {
        this.activity = activity;
    }

    /** The intent that views the file at path, by its extension's type. */
    public static Intent openFile(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString()).toLowerCase();
        String type = "apk".equals(extension) ? "application/vnd.android.package-archive"
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), type == null ? "*/*" : type);
        return intent;
    }

    /** Opens file; from Android 7 on through the app's FileProvider. */
    public void openFile(File file) {
        Intent intent = openFile(file.getAbsolutePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(FileProvider.getUriForFile(activity, AUTHORITY, file), intent.getType());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(intent);
    }
}
