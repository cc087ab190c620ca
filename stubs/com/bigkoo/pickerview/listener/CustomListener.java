package com.bigkoo.pickerview.listener;

/**
 * Stand-in for Android-PickerView's CustomListener (not served by a registry).
 */
public interface CustomListener {
    void customLayout(android.view.View v);
}
