package com.bigkoo.pickerview.listener;

/**
 * Stand-in for Android-PickerView's OnTimeSelectChangeListener (not served by a registry).
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(java.util.Date date);
}
