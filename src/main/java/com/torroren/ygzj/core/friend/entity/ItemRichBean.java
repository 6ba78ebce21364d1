/*
 * Serializable holder for a member avatar, a nickname and a val string, read through getters.
 */
package com.torroren.ygzj.core.friend.entity;

import java.io.Serializable;

/**
 * Because it implements Serializable, default Java serialization writes its three string fields,
 * all of which are themselves serializable.
 */
public class ItemRichBean implements Serializable {

    private String memberHeadImg;
    private String memberNickName;
    private String val;

    public String getMemberHeadImg() {
        return memberHeadImg;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public String getVal() {
        return val;
    }

    @Override
    public String toString() {
        return "ItemRichBean{" +
                "memberHeadImg='" + memberHeadImg + '\'' +
                ", memberNickName='" + memberNickName + '\'' +
                ", val='" + val + '\'' +
                '}';
    }
}
