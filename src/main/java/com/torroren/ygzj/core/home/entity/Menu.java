/*
 * Maps each home or user-center menu entry, named by its Chinese label, to a string key. The
 * constants are fixed, but each one is a single shared instance, so setKey changes that constant's
 * key for the whole running program.
 */
package com.torroren.ygzj.core.home.entity;

import java.io.Serializable;

public enum Menu implements Serializable {

    优质好货("mainGoods"),
    积分商城("mainScoreShop"),
    扫码支付("mainScan"),
    积分兑换("mainScore"),
    超值悦卡("mainHappyCard"),
    品牌悦店("mainShop"),
    优惠停车("mainStopCar"),
    精选套餐("mainSetGoods"),
    我的钱包("userWallet"),
    我的订单("userOrder"),
    我的停车("userPark"),
    交易记录("userTradRecord"),
    我的助力("userHelp"),
    我的拼团("userGroupn"),
    购物车("userShopCar"),
    消息("userMsg"),
    打卡("userSign"),
    修改资料("userModify"),
    粉丝关注("userFansCare"),
    隐私设置("userSetting"),
    收藏("userFavorite"),
    安全中心("userSafeCenter"),
    退出登录("userLogout"),
    我的地址("shipping"),
    疯狂砍价("activityHelp"),
    全民拼团("activityFightGroup"),
    秒杀专区("activitySecondsKill"),
    限时折扣("activityTimeLimit");
    private String key;

    Menu(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * The new key is seen by every caller that uses this constant, not just the one that set it.
     */
    public void setKey(String key) {
        this.key = key;
    }


    @Override
    public String toString() {
        // Prints only the key, not the constant's name, so two constants print alike only if their
        // keys have been set equal.
        return "Menu{" +
                "key='" + key + '\'' +
                '}';
    }
}
