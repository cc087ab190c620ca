package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView's CustomListener (not served by a registry).
 */
public interface CustomListener {
    void customLayout(View v);
}
