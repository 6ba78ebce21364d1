// Stand-in for the Umeng share SDK com.umeng.socialize (not served by any registry), written from the app's calls.
package com.umeng.socialize.media;

import android.content.Context;

/** An image by its web address, or by a drawable resource (which has no address to share). */
public class UMImage extends BaseMediaObject {

    public UMImage(Context context, String imageUrl) {
        this.url = imageUrl;
    }

    public UMImage(Context context, int resId) {
    }
}
