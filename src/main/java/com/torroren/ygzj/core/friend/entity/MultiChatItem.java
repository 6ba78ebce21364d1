/*
 * Mutable chat message with sender, avatar, text and time, plus an item type that it reports
 * through the MultiItemEntity interface.
 */
package com.torroren.ygzj.core.friend.entity;

import com.github.library.entity.MultiItemEntity;

public class MultiChatItem implements MultiItemEntity {

    /**
     * fromUser has a setter but no getter, so it is read back only through toString.
     */
    private String fromUser;
    private String fromImg;
    private String content;
    private String createdTime;
    /**
     * itemType is 0 until setItemType is called, and the value is not checked against any fixed
     * set.
     */
    private int itemType;

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getFromImg() {
        return fromImg;
    }

    public void setFromImg(String fromImg) {
        this.fromImg = fromImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Returns exactly what setItemType stored; this is the method the MultiItemEntity interface
     * requires.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public String toString() {
        return "MultiChatItem{" +
                "fromUser='" + fromUser + '\'' +
                ", fromImg='" + fromImg + '\'' +
                ", content='" + content + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", itemType=" + itemType +
                '}';
    }
}
