// Stand-in for the Umeng share SDK com.umeng.socialize (not served by any registry), written from the app's calls.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Nothing to forward: ShareAction reports to its listener as soon as the system share sheet
     * has the content, so no platform result comes back through the activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
