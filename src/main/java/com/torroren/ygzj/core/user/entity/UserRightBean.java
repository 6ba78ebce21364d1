/*
 * Holds two strings, img and rights, with plain getters and setters and no other behaviour.
 */
package com.torroren.ygzj.core.user.entity;

import java.io.Serializable;

/**
 * 用户权益
 */
public class UserRightBean implements Serializable {

    private String img;
    private String rights;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getRights() {
        return rights;
    }

    public void setRights(String rights) {
        this.rights = rights;
    }
}
