/*
 * Carries one other user's help on the current user's bargain, with their nickname, avatar, id and
 * cut amount, all as strings that the accessors store and return unchanged.
 */
package com.torroren.ygzj.core.home.cutting.entity;

/**
 * 其他人为你砍价实体类
 */

public class OtherCutBean {

    private String memberNickName;   //用户名称

    private String memberHeadImg;    //用户图片

    private String memberId;

    /**
     * Kept as a String, so adding or comparing cut amounts needs parsing by the caller first.
     */
    private String helpNowValue;     //砍价价格

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public String getMemberHeadImg() {
        return memberHeadImg;
    }

    public void setMemberHeadImg(String memberHeadImg) {
        this.memberHeadImg = memberHeadImg;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getHelpNowValue() {
        return helpNowValue;
    }

    public void setHelpNowValue(String helpNowValue) {
        this.helpNowValue = helpNowValue;
    }

}
