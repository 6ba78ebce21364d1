/*
 * Holds one row of a bargaining ranking as plain strings: the amount cut, its percentage, the
 * time, and the helper's nickname, avatar and id, each read and written through a matching getter
 * and setter with no checks or conversion.
 */
package com.torroren.ygzj.core.home.cutting.entity;

/**
 * 砍价排行实体类
 */

public class CuttingTopBean {
    private String helpNowValue;    //砍价价格

    private String helpPercent;     //砍价百分比

    /**
     * The time is kept as text rather than a Long, so callers must parse or format it themselves;
     * null stays null.
     */
    private String createdTime;     //时间

    private String memberNickName;  //用户名称

    private String memberHeadImg;   //用户图片

    private String memberId;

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

    public String getHelpPercent() {
        return helpPercent;
    }

    public void setHelpPercent(String helpPercent) {
        this.helpPercent = helpPercent;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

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
}
