/*
 * Holds one fan entry: id, nickname, head image and gender as text, plus a mutual flag. Only
 * mutual has a setter, so it is the one field that can change after the object is created.
 * toString prints every field for logging.
 */
package com.torroren.ygzj.core.friend.entity;

public class FansBean {

    private String id;
    private String nickName;
    private String headImg;
    private String gender;
    private boolean mutual;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getGender() {
        return gender;
    }

    public boolean isMutual() {
        return mutual;
    }

    public void setMutual(boolean mutual) {
        this.mutual = mutual;
    }

    @Override
    public String toString() {
        return "FansBean{" +
                "id='" + id + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImg='" + headImg + '\'' +
                ", gender='" + gender + '\'' +
                ", mutual=" + mutual +
                '}';
    }
}
