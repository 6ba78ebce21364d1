// Stand-in for the Umeng share SDK com.umeng.socialize (not served by any registry), written from the app's calls.
package com.umeng.socialize.media;

/** What a share carries: an address, and for web pages and mini programs a title, text and thumb. */
public abstract class BaseMediaObject {
    protected String url;
    protected String title;
    protected String description;
    protected UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    /** The text handed to the share sheet: description and address, one a line. */
    public String toText() {
        StringBuilder text = new StringBuilder();
        if (description != null && description.length() > 0) {
            text.append(description).append('\n');
        }
        if (url != null) {
            text.append(url);
        }
        return text.toString().trim();
    }
}
