/*
 * Holds one fan of a shop: id, nickname, head image and fan count, plus a mutual flag that is the
 * only field with a setter. toString prints every field for logging.
 */
package com.torroren.ygzj.core.home.entity;

public class ItemShopFansBean {

    private String id;
    private String nickName;
    private String headImg;
    /**
     * The fan count is kept as text, so any counting, sorting or arithmetic must parse it first.
     */
    private String fansNum;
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

    public String getFansNum() {
        return fansNum;
    }

    public boolean isMutual() {
        return mutual;
    }

    public void setMutual(boolean mutual) {
        this.mutual = mutual;
    }

    @Override
    public String toString() {
        return "ItemShopFansBean{" +
                "id='" + id + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImg='" + headImg + '\'' +
                ", fansNum='" + fansNum + '\'' +
                ", mutual=" + mutual +
                '}';
    }
}
