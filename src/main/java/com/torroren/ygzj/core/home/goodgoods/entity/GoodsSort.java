/*
 * Pairs an id with a display name, both fixed at construction since the class has no setters.
 */
package com.torroren.ygzj.core.home.goodgoods.entity;

public class GoodsSort {

    private String id;
    private String name;
    /**
     * Neither the constructor nor any setter assigns this, so it reads null unless filled from
     * outside the class, and toString then prints spuNum='null'.
     */
    private String spuNum;

    public GoodsSort(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSpuNum() {
        return spuNum;
    }

    @Override
    public String toString() {
        return "GoodsSort{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", spuNum='" + spuNum + '\'' +
                '}';
    }
}
