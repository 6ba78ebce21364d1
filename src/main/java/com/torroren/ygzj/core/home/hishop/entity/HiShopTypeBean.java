/*
 * An id and name pair fixed by the constructor, with no setters; it has the same shape as
 * GoodsSort minus that class's extra field.
 */
package com.torroren.ygzj.core.home.hishop.entity;

public class HiShopTypeBean {

    private String id;
    private String name;

    public HiShopTypeBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "HiShopTypeBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
