/*
 * Carries seven string fields for a payment request. There are no setters, so they are filled only
 * by Gson, which writes private fields directly.
 */
package com.torroren.ygzj.common.entity;

import com.google.gson.annotations.SerializedName;

/** WeChat prepay parameters, parsed by Gson and copied into a PayReq. */
public class WXPay {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword and cannot be a field name, so the field is packageX and Gson maps
     * it to and from the JSON key "package".
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    /**
     * timestamp stays the string it was given and is never converted to a number.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        return "WXPay{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", packageX='" + packageX + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
