/*
 * Holds one message summary, readable only through getters: sender id, nickName, headImg, the
 * message text, the creation time and an unread count.
 */
package com.torroren.ygzj.core.user.entity;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the runtime derives one from the class
 * shape, and adding or removing fields breaks reading older serialized forms.
 */
public class ItemUserMsgBean implements Serializable {

    private String fromId;
    private String nickName;
    private String headImg;
    private String message;
    private String createdTime;
    /**
     * A primitive int, so it reads 0 rather than null when never set.
     */
    private int unreadCount;

    public String getFromId() {
        return fromId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String toString() {
        return "ItemUserMsgBean{" +
                "fromId='" + fromId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImg='" + headImg + '\'' +
                ", message='" + message + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", unreadCount=" + unreadCount +
                '}';
    }
}
