/*
 * Holds one friend's profile data, with plain getters and setters over string fields, a follow
 * flag and a list of log entries.
 */
package com.torroren.ygzj.core.friend.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so it can be passed through a Bundle or Intent; serializing it also serializes
 * webLogList, so WebLogListBean and the list instance must be serializable too, or
 * NotSerializableException is thrown.
 */
public class FriendBean implements Serializable{

    private String id;
    private String nickName;
    private String headImg;
    /**
     * oftenVisit and richVal are kept as strings exactly as received; nothing here parses or
     * checks them.
     */
    private String oftenVisit;
    private String richVal;
    /**
     * A primitive, so it is false when the source data leaves it unset; every other field stays
     * null in that case.
     */
    private boolean attention;
    /**
     * Not copied on get or set: the caller and this bean share the same list instance, and it may
     * be null.
     */
    private List<WebLogListBean> webLogList;

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public String getOftenVisit() {
        return oftenVisit;
    }

    public void setOftenVisit(String oftenVisit) {
        this.oftenVisit = oftenVisit;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getRichVal() {
        return richVal;
    }

    public void setRichVal(String richVal) {
        this.richVal = richVal;
    }

    public List<WebLogListBean> getWebLogList() {
        return webLogList;
    }

    public void setWebLogList(List<WebLogListBean> webLogList) {
        this.webLogList = webLogList;
    }

    /**
     * Prints the list by calling its own toString, so each WebLogListBean's toString decides how
     * entries appear; a null list prints as "null".
     */
    @Override
    public String toString() {
        return "FriendBean{" +
                "id='" + id + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImg='" + headImg + '\'' +
                ", oftenVisit='" + oftenVisit + '\'' +
                ", richVal='" + richVal + '\'' +
                ", attention=" + attention +
                ", webLogList=" + webLogList +
                '}';
    }
}
