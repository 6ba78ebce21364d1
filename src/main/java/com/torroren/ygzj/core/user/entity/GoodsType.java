/*
 * Enumerates goods types, each pairing a numeric key with a display label.
 */
package com.torroren.ygzj.core.user.entity;

import java.io.Serializable;

/**
 * 商品类型
 */
public enum GoodsType implements Serializable {
    /**
     * Keys run from 0 to 12 in declaration order, so getKey matches ordinal for every constant
     * unless setKey changes one.
     */
    SHOPPING(0, "购物订单"),
    SCAN_PAY(1, "扫码支付"),
    PARK_PAY(2, "停车支付"),
    PARK_TICKET(3, "商户停车券"),
    CARD_PAY(4, "购买悦卡"),
    COIN_RECHARGE(5, "充值悦币"),
    USER_METER_RECHARGE(6, "仪表充值"),
    MERCHANT_METER_RECHARGE(7, "商户仪表充值"),
    MERCHANT_LEVEL_RECHARGE(8, "商户会员等级充值"),
    HELP_CUTTING(9, "疯狂砍价"),
    SECKILL(10, "秒杀"),
    LIMIT_DISCOUNT(11, "限时折扣"),
    CREDITS_EXCHANGE(12, "积分兑换");

    private Integer key;
    private String value;

    GoodsType(Integer key, String value) {
        this.key = key;
        this.value = value;
    }

    public Integer getKey() {
        return key;
    }

    /**
     * Setters change the shared constant for the whole process, not just one use of it.
     */
    public void setKey(Integer key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
