/*
 * Pairs an id with a btypeName as read-only text; with no setter or constructor, both stay null
 * unless written reflectively.
 */
package com.torroren.ygzj.core.gethome.entity;

public class HotGoodsTypeBean {

    private String id;
    private String btypeName;

    public String getId() {
        return id;
    }

    public String getBtypeName() {
        return btypeName;
    }

    @Override
    public String toString() {
        return "HotGoodsTypeBean{" +
                "id='" + id + '\'' +
                ", btypeName='" + btypeName + '\'' +
                '}';
    }
}
