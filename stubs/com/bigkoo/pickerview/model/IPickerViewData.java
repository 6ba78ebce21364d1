// Stand-in for Android-PickerView com.bigkoo.pickerview (not served by any registry), written from the app's calls.
package com.bigkoo.pickerview.model;

/** Items that give their own label in the picker; others show String.valueOf(item). */
public interface IPickerViewData {
    String getPickerViewText();
}
