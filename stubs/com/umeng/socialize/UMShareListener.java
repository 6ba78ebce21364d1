// Stand-in for the Umeng share SDK com.umeng.socialize (not served by any registry), written from the app's calls.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    /** The content is about to be handed over. */
    void onStart(SHARE_MEDIA platform);

    /** The content was handed to the system share sheet. */
    void onResult(SHARE_MEDIA platform);

    /** No app could take the content. */
    void onError(SHARE_MEDIA platform, Throwable t);
}
