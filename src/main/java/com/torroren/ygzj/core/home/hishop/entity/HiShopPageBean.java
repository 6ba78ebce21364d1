/*
 * Wraps a list of ItemHiShopBean shop summaries. The list may be null, and getRecords returns it
 * without copying.
 */
package com.torroren.ygzj.core.home.hishop.entity;

import java.util.List;

public class HiShopPageBean {

    private List<ItemHiShopBean> records;

    public List<ItemHiShopBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "HiShopPageBean{" +
                "records=" + records +
                '}';
    }
}
