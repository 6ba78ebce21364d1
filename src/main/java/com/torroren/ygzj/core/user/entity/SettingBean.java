/*
 * Carries the user's message settings: a record id, a member id and three switches. The settings
 * screen reads the two receive flags and sends the id back when it updates them.
 */
package com.torroren.ygzj.core.user.entity;

import java.io.Serializable;

/**
 * 设置对象
 */
public class SettingBean implements Serializable {

    /**
     * The update request puts this value under the "id" key.
     */
    private String id;
    private String memberId;
    // 所有消息是否接收
    private boolean isReceiveAllMsg;
    // 我的关注消息是否接收
    private boolean isReceiveFollowMsg;
    // 一键关闭所有消息展示
    private boolean closeAll;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Getters keep the doubled "is" prefix that comes from the field names isReceiveAllMsg and
     * isReceiveFollowMsg.
     */
    public boolean isIsReceiveAllMsg() {
        return isReceiveAllMsg;
    }

    public void setIsReceiveAllMsg(boolean isReceiveAllMsg) {
        this.isReceiveAllMsg = isReceiveAllMsg;
    }

    public boolean isIsReceiveFollowMsg() {
        return isReceiveFollowMsg;
    }

    public void setIsReceiveFollowMsg(boolean isReceiveFollowMsg) {
        this.isReceiveFollowMsg = isReceiveFollowMsg;
    }

    public boolean isCloseAll() {
        return closeAll;
    }

    public void setCloseAll(boolean closeAll) {
        this.closeAll = closeAll;
    }

    @Override
    public String toString() {
        return "SettingBean{" +
                "id='" + id + '\'' +
                ", memberId='" + memberId + '\'' +
                ", isReceiveAllMsg=" + isReceiveAllMsg +
                ", isReceiveFollowMsg=" + isReceiveFollowMsg +
                ", closeAll=" + closeAll +
                '}';
    }
}
