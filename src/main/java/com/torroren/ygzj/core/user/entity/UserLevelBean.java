/*
 * Read-only holder for a user level: a title, a remark and an image reference, all strings that
 * stay null until something fills them.
 */
package com.torroren.ygzj.core.user.entity;

public class UserLevelBean {

    private String title;
    private String remark;
    private String img;

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getImg() {
        return img;
    }

    @Override
    public String toString() {
        return "UserLevelBean{" +
                "title='" + title + '\'' +
                ", remark='" + remark + '\'' +
                ", img='" + img + '\'' +
                '}';
    }
}
