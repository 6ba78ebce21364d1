/*
 * Models one followed user with id, nickname, avatar image and gender, all strings that stay null
 * until set from outside the class.
 */
package com.torroren.ygzj.core.user.entity;

public class CareBean {

    private String id;
    private String nickName;
    private String headImg;
    /**
     * Gender is a free string; no set of allowed values is enforced here.
     */
    private String gender;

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

    @Override
    public String toString() {
        return "CareBean{" +
                "id='" + id + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImg='" + headImg + '\'' +
                ", gender='" + gender + '\'' +
                '}';
    }
}
