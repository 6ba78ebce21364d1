/*
 * Holds one entry with an integer type, an image, a url and a spuId; it is Serializable so it can
 * be written out whole, and it is read-only through getters.
 */
package com.torroren.ygzj.core.home.entity;

import java.io.Serializable;

public class AdverData implements Serializable {

    /**
     * Primitive, so an absent value reads as 0 rather than null.
     */
    private int type;
    private String img;
    private String url;
    private String spuId;

    public int getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getSpuId() {
        return spuId;
    }

    @Override
    public String toString() {
        return "AdverData{" +
                "type=" + type +
                ", img='" + img + '\'' +
                ", url='" + url + '\'' +
                ", spuId='" + spuId + '\'' +
                '}';
    }
}
