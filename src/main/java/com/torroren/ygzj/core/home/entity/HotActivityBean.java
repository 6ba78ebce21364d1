/*
 * Wraps a single img string, exposed read-only through its getter and included in toString.
 */
package com.torroren.ygzj.core.home.entity;

public class HotActivityBean {

    private String img;

    public String getImg() {
        return img;
    }

    @Override
    public String toString() {
        return "HotActivityBean{" +
                "img='" + img + '\'' +
                '}';
    }
}
