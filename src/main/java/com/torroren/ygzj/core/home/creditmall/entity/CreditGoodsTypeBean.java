/*
 * Pairs a name with an id, both set once by the constructor and never changed afterward, since the
 * class has no setters.
 */
package com.torroren.ygzj.core.home.creditmall.entity;

public class CreditGoodsTypeBean {

    private String name;
    private String id;

    public CreditGoodsTypeBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "CreditGoodsTypeBean{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
