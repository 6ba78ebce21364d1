/*
 * Pairs a text detail with a list of ItemRichBean entries, using plain accessors and Serializable
 * so it can travel in a Bundle.
 */
package com.torroren.ygzj.core.friend.entity;

import java.io.Serializable;
import java.util.List;

public class RichBean implements Serializable{

    private String detail;
    private List<ItemRichBean> list;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Returns the stored list itself, not a copy, and it may be null.
     */
    public List<ItemRichBean> getList() {
        return list;
    }

    public void setList(List<ItemRichBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "RichBean{" +
                "detail='" + detail + '\'' +
                ", list=" + list +
                '}';
    }
}
