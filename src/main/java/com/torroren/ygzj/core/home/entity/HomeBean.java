/*
 * Gathers what the home screen shows into one serializable object: the message-dot flag, banner
 * ads, menu permissions, sale or new-item markers, card categories, shop items and announcements.
 * Each field is set and read whole through its accessor pair. Lists are stored and returned by
 * reference, so a caller that edits a returned list changes this bean too. Java serialization also
 * needs every list and its elements to be serializable. toString joins every field for logging.
 */
package com.torroren.ygzj.core.home.entity;

import com.torroren.ygzj.core.home.hicard.entity.HiCardBean;

import java.io.Serializable;
import java.util.List;

/**
 * 作用：首页实体类
 */
public class HomeBean implements Serializable {

    /**
     * A primitive boolean defaults to false when never set, while the list fields default to null.
     */
    private boolean hasMessage;                 //消息中心小红点判断
    private List<AdverData> advertisementList;  //首页轮播图
    /**
     * Nothing ties these strings to Menu keys; any value passes through unchanged.
     */
    private List<String> permissionList;        //权限集合（菜单栏）
    private List<String> markingList;           //特卖或新品
    private List<HiCardBean> cardCategoryList;  //悦卡频道
    private List<SkuListBean> skuList;          //品牌悦店
    private List<NoticeBean> announcementList;  //公告

    public boolean isHasMessage() {
        return hasMessage;
    }

    public void setHasMessage(boolean hasMessage) {
        this.hasMessage = hasMessage;
    }

    public List<AdverData> getAdvertisementList() {
        return advertisementList;
    }

    public void setAdvertisementList(List<AdverData> advertisementList) {
        this.advertisementList = advertisementList;
    }

    public List<String> getPermissionList() {
        return permissionList;
    }

    public void setPermissionList(List<String> permissionList) {
        this.permissionList = permissionList;
    }

    public List<String> getMarkingList() {
        return markingList;
    }

    public void setMarkingList(List<String> markingList) {
        this.markingList = markingList;
    }

    public List<HiCardBean> getCardCategoryList() {
        return cardCategoryList;
    }

    public void setCardCategoryList(List<HiCardBean> cardCategoryList) {
        this.cardCategoryList = cardCategoryList;
    }

    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SkuListBean> skuList) {
        this.skuList = skuList;
    }

    public List<NoticeBean> getAnnouncementList() {
        return announcementList;
    }

    public void setAnnouncementList(List<NoticeBean> announcementList) {
        this.announcementList = announcementList;
    }

    @Override
    public String toString() {
        // Null lists print as the word null instead of throwing.
        return "HomeBean{" +
                "hasMessage=" + hasMessage +
                ", advertisementList=" + advertisementList +
                ", permissionList=" + permissionList +
                ", markingList=" + markingList +
                ", cardCategoryList=" + cardCategoryList +
                ", skuList=" + skuList +
                ", announcementList=" + announcementList +
                '}';
    }
}
