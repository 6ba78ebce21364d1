/*
 * Read-only news detail: title, body text, author, creation time and read count, all strings.
 */
package com.torroren.ygzj.core.circle.entity;

public class NewsInfoBean {

    private String title;
    /**
     * info is returned exactly as stored; nothing here escapes or renders it.
     */
    private String info;
    private String createdBy;
    private String createdTime;
    /**
     * No setters exist, so every getter returns null unless the fields are filled from outside by
     * reflection.
     */
    private String readVolume;

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getReadVolume() {
        return readVolume;
    }

    @Override
    public String toString() {
        return "NewsInfoBean{" +
                "title='" + title + '\'' +
                ", info='" + info + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", readVolume='" + readVolume + '\'' +
                '}';
    }
}
