/*
 * Wraps a page of HotGoodsBean records, its only field, returned as the stored list, or null when
 * never set.
 */
package com.torroren.ygzj.core.gethome.entity;

import java.util.List;

public class HotGoodsPageBean {

    private List<HotGoodsBean> records;

    public List<HotGoodsBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "HotGoodsPageBean{" +
                "records=" + records +
                '}';
    }
}
