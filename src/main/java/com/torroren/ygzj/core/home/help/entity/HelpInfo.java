/*
 * Holds one help record as plain data: a set of string fields, each with a getter and setter, plus
 * a list of participant entries held in the nested bean class. Nothing is computed or checked.
 * Every setter stores its argument as given and every getter returns the stored value, so numbers,
 * percentages, prices and statuses stay text and callers must parse them. Both classes implement
 * Serializable, so a record and its participant list can be written and restored by Java
 * serialization. toString gives a readable dump for logging.
 */
package com.torroren.ygzj.core.home.help.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Has no explicit constructor, so the implicit no-argument constructor builds it empty and setters
 * fill it in; every field is null until set.
 */
public class HelpInfo implements Serializable{

    private String id;
    private String memberId;
    private String helpMemberRefId;
    private String skuId;
    /**
     * Kept as a String like the other numeric-looking fields below, so a value such as "50" or
     * "50%" passes through untouched and any arithmetic needs parsing first.
     */
    private String helpPercent;
    private String status;
    private String memberHeadImg;
    private String skuTitle;
    private String skuImage;
    private String helpPrice;
    private String helpDiscount;
    private String detailHelpPercent;
    private String helpRule;
    /**
     * Separate from status and myHelpStatus; none of the three is derived from another here, so
     * each must be set on its own.
     */
    private String helpStatus;
    private String countdownTime;
    /**
     * The getter returns this same List reference, not a copy, so a caller that adds or removes
     * entries changes this record; it stays null until set.
     */
    private List<HelpMemberJoininListBean> helpMemberJoininList;
    private String helpId;
    /**
     * Count stored as text, e.g. "3", so it must be parsed before use as a number.
     */
    private String nowPeopleQey;//已经助力的人数
    private String helpNowValue;//助力的当前值


    private String myHelpStatus;

    private String surplusPeople; //还需多少人助力

    public void setHelpMemberRefId(String helpMemberRefId) {
        this.helpMemberRefId = helpMemberRefId;
    }

    public String getMyHelpStatus() {
        return myHelpStatus;
    }



    public void setMyHelpStatus(String myHelpStatus) {
        this.myHelpStatus = myHelpStatus;
    }

    public String getSurplusPeople() {
        return surplusPeople;
    }

    public void setSurplusPeople(String surplusPeople) {
        this.surplusPeople = surplusPeople;
    }

    public String getHelpId() {
        return helpId;
    }

    public void setHelpId(String helpId) {
        this.helpId = helpId;
    }

    public String getNowPeopleQey() {
        return nowPeopleQey;
    }

    public void setNowPeopleQey(String nowPeopleQey) {
        this.nowPeopleQey = nowPeopleQey;
    }

    public String getHelpNowValue() {
        return helpNowValue;
    }

    public void setHelpNowValue(String helpNowValue) {
        this.helpNowValue = helpNowValue;
    }

    public String getHelpMemberRefId() {
        return helpMemberRefId;
    }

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

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getHelpPercent() {
        return helpPercent;
    }

    public void setHelpPercent(String helpPercent) {
        this.helpPercent = helpPercent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMemberHeadImg() {
        return memberHeadImg;
    }

    public void setMemberHeadImg(String memberHeadImg) {
        this.memberHeadImg = memberHeadImg;
    }

    public String getSkuTitle() {
        return skuTitle;
    }

    public void setSkuTitle(String skuTitle) {
        this.skuTitle = skuTitle;
    }

    public String getSkuImage() {
        return skuImage;
    }

    public void setSkuImage(String skuImage) {
        this.skuImage = skuImage;
    }

    public String getHelpPrice() {
        return helpPrice;
    }

    public void setHelpPrice(String helpPrice) {
        this.helpPrice = helpPrice;
    }

    public String getHelpDiscount() {
        return helpDiscount;
    }

    public void setHelpDiscount(String helpDiscount) {
        this.helpDiscount = helpDiscount;
    }

    public String getDetailHelpPercent() {
        return detailHelpPercent;
    }

    public void setDetailHelpPercent(String detailHelpPercent) {
        this.detailHelpPercent = detailHelpPercent;
    }

    public String getHelpRule() {
        return helpRule;
    }

    public void setHelpRule(String helpRule) {
        this.helpRule = helpRule;
    }

    public String getHelpStatus() {
        return helpStatus;
    }

    public void setHelpStatus(String helpStatus) {
        this.helpStatus = helpStatus;
    }

    public String getCountdownTime() {
        return countdownTime;
    }

    public void setCountdownTime(String countdownTime) {
        this.countdownTime = countdownTime;
    }

    public List<HelpMemberJoininListBean> getHelpMemberJoininList() {
        return helpMemberJoininList;
    }

    public void setHelpMemberJoininList(List<HelpMemberJoininListBean> helpMemberJoininList) {
        this.helpMemberJoininList = helpMemberJoininList;
    }

    /**
     * Static, so entries can be created without an outer HelpInfo. It must be Serializable because
     * serializing a HelpInfo also writes each element of helpMemberJoininList, and a
     * non-serializable element would make that fail with NotSerializableException.
     */
    public static class HelpMemberJoininListBean implements Serializable {

        private String memberNickName;
        private String memberHeadImg;
        /**
         * Per-participant value, held as a String like the outer record's numeric fields.
         */
        private String helpValue;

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

        public String getHelpValue() {
            return helpValue;
        }

        public void setHelpValue(String helpValue) {
            this.helpValue = helpValue;
        }

        /**
         * Null fields print as the text null, since string concatenation turns a null reference
         * into "null".
         */
        @Override
        public String toString() {
            return "HelpMemberJoininListBean{" +
                    "memberNickName='" + memberNickName + '\'' +
                    ", memberHeadImg='" + memberHeadImg + '\'' +
                    ", helpValue='" + helpValue + '\'' +
                    '}';
        }
    }

    /**
     * Prints sixteen fields in declaration order up to the participant list, whose entries appear
     * through List.toString and the nested toString above; helpId, nowPeopleQey, helpNowValue,
     * myHelpStatus and surplusPeople are not included in the output.
     */
    @Override
    public String toString() {
        return "HelpInfo{" +
                "id='" + id + '\'' +
                ", memberId='" + memberId + '\'' +
                ", helpMemberRefId='" + helpMemberRefId + '\'' +
                ", skuId='" + skuId + '\'' +
                ", helpPercent='" + helpPercent + '\'' +
                ", status='" + status + '\'' +
                ", memberHeadImg='" + memberHeadImg + '\'' +
                ", skuTitle='" + skuTitle + '\'' +
                ", skuImage='" + skuImage + '\'' +
                ", helpPrice='" + helpPrice + '\'' +
                ", helpDiscount='" + helpDiscount + '\'' +
                ", detailHelpPercent='" + detailHelpPercent + '\'' +
                ", helpRule='" + helpRule + '\'' +
                ", helpStatus='" + helpStatus + '\'' +
                ", countdownTime='" + countdownTime + '\'' +
                ", helpMemberJoininList=" + helpMemberJoininList +
                '}';
    }
}
