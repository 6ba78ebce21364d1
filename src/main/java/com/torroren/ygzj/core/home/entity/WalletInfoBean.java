/*
 * Holds a single yueCoin value as a string, unlike the Double of the same name in ScanResultBean,
 * so the two are not interchangeable without parsing.
 */
package com.torroren.ygzj.core.home.entity;

public class WalletInfoBean {

    private String yueCoin;

    public String getYueCoin() {
        return yueCoin;
    }

    @Override
    public String toString() {
        return "WalletInfoBean{" +
                "yueCoin='" + yueCoin + '\'' +
                '}';
    }
}
