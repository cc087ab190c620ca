/*
 * The picker always shows in a Dialog, unlike Android-PickerView, which adds a non-dialog picker
 * to the activity's window.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Stand-in for Android-PickerView's BasePickerView (not served by a registry): a picker shown in a
 * dialog at the bottom.
 */
public abstract class BasePickerView {
    protected final Context context;
    protected final Dialog dialog;
    protected final FrameLayout dialogContainer;
    protected final LinearLayout content;

    protected BasePickerView(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialogContainer = new FrameLayout(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        dialogContainer.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(dialogContainer);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return content;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
