/*
 * Read-only profile summary: nickname, avatar, fan count and a follow flag.
 */
package com.torroren.ygzj.core.friend.entity;

public class FriendInfoBean {

    private String nickName;
    private String headImg;
    /**
     * fansNum is a string rather than a number, so nothing here does arithmetic on it.
     */
    private String fansNum;
    /**
     * follow is false unless filled.
     */
    private boolean follow;

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getFansNum() {
        return fansNum;
    }

    public boolean isFollow() {
        return follow;
    }

    @Override
    public String toString() {
        return "FriendInfoBean{" +
                "nickName='" + nickName + '\'' +
                ", headImg='" + headImg + '\'' +
                ", fansNum='" + fansNum + '\'' +
                ", follow=" + follow +
                '}';
    }
}
