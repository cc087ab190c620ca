package com.contrarywind.interfaces;

/**
 * Stand-in for Android-PickerView's item text (not served by a registry).
 */
public interface IPickerViewData {
    String getPickerViewText();
}
