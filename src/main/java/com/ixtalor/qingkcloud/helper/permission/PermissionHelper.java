package com.ixtalor.qingkcloud.helper.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * Asks for runtime permissions through AndPermission and reports the answer to one callback.
 */
public class PermissionHelper {
    /** The request code the app's settings page comes back with. */
    public static final int REQUEST_CODE_SETTING = 2001;
    private Context context;

    public interface PermissionCallback {
        void onGranted();

        void onDenied(List<String> deniedPermissions);
    }

    public PermissionHelper(Context context) {
        this.context = context;
    }

    public void requestPermissions(final PermissionCallback callback, String... permissions) {
        AndPermission.with(context).runtime().permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> granted) {
                        if (callback != null) callback.onGranted();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> denied) {
                        if (callback != null) callback.onDenied(denied);
                    }
                })
                .start();
    }

    /** Opens the app's settings page, so that the user can grant what was always denied. */
    public void showSettings(Activity activity, List<String> deniedPermissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, REQUEST_CODE_SETTING);
    }

    public void release() {
        context = null;
    }
}
