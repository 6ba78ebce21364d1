// Stand-in for the Umeng share SDK com.umeng.socialize (not served by any registry), written from the app's calls.
package com.umeng.socialize.media;

/** A web page link. */
public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        this.url = url;
    }
}
