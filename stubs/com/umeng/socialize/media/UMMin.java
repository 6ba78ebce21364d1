// Stand-in for the Umeng share SDK com.umeng.socialize (not served by any registry), written from the app's calls.
package com.umeng.socialize.media;

/**
 * A WeChat mini-program card. The share sheet gets its fallback web address; the page path and
 * the mini program's id are added to the text so the receiver can still tell what it points at.
 */
public class UMMin extends BaseMediaObject {
    private String path;
    private String userName;

    public UMMin(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toText() {
        String text = super.toText();
        if (userName != null && path != null) {
            text = text + "\n" + userName + ":" + path;
        }
        return text.trim();
    }
}
