/*
 * Read-only record for one news list entry: id, title, image, creation time and read count, all
 * strings.
 */
package com.torroren.ygzj.core.circle.entity;

public class NewsBean {

    /**
     * With no setters or constructor, an instance made with new returns null from every getter.
     */
    private String id;
    private String title;
    private String img;
    private String createdTime;
    /**
     * The read count is a string, so nothing here does arithmetic or formatting on it.
     */
    private String readVolume;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getReadVolume() {
        return readVolume;
    }

    @Override
    public String toString() {
        return "NewsBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", img='" + img + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", readVolume='" + readVolume + '\'' +
                '}';
    }
}
