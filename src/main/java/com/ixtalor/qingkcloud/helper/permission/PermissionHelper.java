/*
 * Asks for runtime permissions through AndPermission and passes the outcome to a
 * PermissionCallback. When the user has refused, showSettingDialog can lead them to this app's
 * system settings page. On return, the Activity receives REQUEST_CODE_SETTING in onActivityResult.
 * release drops the Context, so requests must come before it.
 */
package com.ixtalor.qingkcloud.helper.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * Asks for runtime permissions through AndPermission and reports the answer to one callback.
 */
public class PermissionHelper {
    /** The request code the app's settings page comes back with. */
    public static final int REQUEST_CODE_SETTING = 2001;
    /**
     * Set by the constructor and cleared by release; requestPermissions needs it non-null.
     */
    private Context context;

    /**
     * onGranted gets no list; onDenied gets the permissions that were refused.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied(List<String> deniedPermissions);
    }

    public PermissionHelper(Context context) {
        this.context = context;
    }

    /**
     * The request runs asynchronously; start() sends it, and the result arrives through one of the
     * two actions.
     */
    public void requestPermissions(final PermissionCallback callback, String... permissions) {
        AndPermission.with(context).runtime().permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> granted) {
                        // A null callback lets the result pass unnoticed.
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

    public void requestLocationPermission(PermissionCallback callback) {
        // Permission.Group.LOCATION is an array of the location permissions, spread into the
        // varargs.
        requestPermissions(callback, Permission.Group.LOCATION);
    }

    /** Says why a permission is needed, and offers the app's settings page. */
    public void showSettingDialog(final Activity activity, final List<String> deniedPermissions) {
        // Cancel has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity).setTitle("权限提示").setMessage("请在设置中允许所需权限")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showSettings(activity, deniedPermissions);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /** Opens the app's settings page, so that the user can grant what was always denied. */
    public void showSettings(Activity activity, List<String> deniedPermissions) {
        // The "package:" URI built from this app's package name opens its details page in system
        // settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // Starting for a result lets the Activity notice the return through REQUEST_CODE_SETTING
        // and ask again.
        activity.startActivityForResult(intent, REQUEST_CODE_SETTING);
    }

    public void release() {
        // After this the helper holds no Context.
        context = null;
    }
}
