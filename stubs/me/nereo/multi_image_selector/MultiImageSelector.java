// Stand-in for multi-image-selector me.nereo.multi_image_selector (not served by any registry), written from the app's calls.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

/** MultiImageSelector.create().count(n).multi().start(activity, code): the chosen paths come back in EXTRA_RESULT. */
public class MultiImageSelector {
    public static final String EXTRA_RESULT = MultiImageSelectorActivity.EXTRA_RESULT;
    private int count = 9;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** The picker offers no camera tile; the app passes false. */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    /** Several may be ticked, up to count. */
    public MultiImageSelector multi() {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, count);
        activity.startActivityForResult(intent, requestCode);
    }
}
