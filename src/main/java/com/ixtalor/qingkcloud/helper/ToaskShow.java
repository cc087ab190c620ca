package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts: a plain message, and the points a user earns for an action.
 */
public class ToaskShow {
    private static final ToaskShow INSTANCE = new ToaskShow();

    public static ToaskShow getInstance() {
        return INSTANCE;
    }

    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    /** "action +score积分"; view, when given, is the toast's own view. */
    public void ToastShow(Context context, View view, String score, String action) {
        Toast toast = Toast.makeText(context, action + " +" + score + "积分", Toast.LENGTH_SHORT);
        if (view != null) toast.setView(view);
        toast.show();
    }
}
