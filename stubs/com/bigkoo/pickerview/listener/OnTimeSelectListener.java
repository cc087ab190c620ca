package com.bigkoo.pickerview.listener;

/**
 * Stand-in for Android-PickerView's OnTimeSelectListener (not served by a registry).
 */
public interface OnTimeSelectListener {
    void onTimeSelect(java.util.Date date, android.view.View v);
}
