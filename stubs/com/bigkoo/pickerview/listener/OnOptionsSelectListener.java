// Stand-in for Android-PickerView com.bigkoo.pickerview (not served by any registry), written from the app's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The chosen index in each column; v is the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
