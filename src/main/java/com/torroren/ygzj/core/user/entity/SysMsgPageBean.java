/*
 * Wraps a page of ItemSysMsgBean entries from the home entity package; getRecords returns the
 * stored list, or null if it was never set.
 */
package com.torroren.ygzj.core.user.entity;

import com.torroren.ygzj.core.home.entity.ItemSysMsgBean;

import java.util.List;

public class SysMsgPageBean {

    private List<ItemSysMsgBean> records;

    public List<ItemSysMsgBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "SysMsgPageBean{" +
                "records=" + records +
                '}';
    }
}
