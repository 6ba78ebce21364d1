/*
 * Holds an id and a main image string, both read-only. The class is Serializable, so an instance
 * can be written with Java object serialization.
 */
package com.torroren.ygzj.core.home.hicard.entity;

import java.io.Serializable;

public class HiCardBean implements Serializable {

    private String id;
    private String mainImages;

    public String getId() {
        return id;
    }

    public String getMainImages() {
        return mainImages;
    }

    @Override
    public String toString() {
        return "HiCardBean{" +
                "id='" + id + '\'' +
                ", mainImages='" + mainImages + '\'' +
                '}';
    }
}
