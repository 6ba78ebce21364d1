/*
 * Models one favourite shop with id, name, logo, ratio and count, all kept as the strings
 * received.
 */
package com.torroren.ygzj.core.user.entity;

public class FavoriteShopBean {

    private String id;
    private String name;
    private String logo;
    /**
     * Ratio and count are unparsed strings whose format is not checked, so numeric use needs
     * parsing and a null check.
     */
    private String ratio;
    private String count;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getRatio() {
        return ratio;
    }

    public String getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "FavoriteShopBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", ratio='" + ratio + '\'' +
                ", count='" + count + '\'' +
                '}';
    }
}
