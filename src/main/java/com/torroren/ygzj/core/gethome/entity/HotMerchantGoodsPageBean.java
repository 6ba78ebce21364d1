/*
 * Wraps a list of HotGoodsBean records with the same single field as HotGoodsPageBean, though the
 * two types are distinct and not interchangeable.
 */
package com.torroren.ygzj.core.gethome.entity;

import java.util.List;

public class HotMerchantGoodsPageBean {

    private List<HotGoodsBean> records;

    public List<HotGoodsBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "HotMerchantGoodsPageBean{" +
                "records=" + records +
                '}';
    }
}
