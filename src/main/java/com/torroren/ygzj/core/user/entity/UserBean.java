/*
 * Holds the user's profile: id, mobile, nickName, headImg, gender, age group, address, level name,
 * points, account amount and the two wx ids. Only accountAmount can change after creation, through
 * its setter.
 */
package com.torroren.ygzj.core.user.entity;

/** The logged-in user. AppLike keeps it as JSON in shared preferences. */
public class UserBean {

    private String id;
    private String mobile;
    private String nickName;
    private String headImg;
    /**
     * A boxed Integer, so it can be null; assigning getGender() to an int unboxes it and throws
     * NullPointerException when the value is absent.
     */
    private Integer gender;
    private String ageGroup;
    private String address;
    private String levelName;
    /**
     * A String, so any arithmetic on the points needs parsing first.
     */
    private String memPoints;
    /**
     * Written only through setAccountAmount; this class has no getter for it, so the value can be
     * read back only through toString.
     */
    private String accountAmount;
    private String wxOpenId;
    private String wxUnionId;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public Integer getGender() {
        return gender;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public String getAddress() {
        return address;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getMemPoints() {
        return memPoints;
    }

    /**
     * Replaces the stored value without parsing or checking it; passing null clears it.
     */
    public void setAccountAmount(String accountAmount) {
        this.accountAmount = accountAmount;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public String getWxUnionId() {
        return wxUnionId;
    }

    @Override
    public String toString() {
        // Prints the mobile, address and wx ids along with everything else, so the output contains
        // all the stored profile data.
        return "UserBean{" +
                "id='" + id + '\'' +
                ", mobile='" + mobile + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImg='" + headImg + '\'' +
                ", gender=" + gender +
                ", ageGroup='" + ageGroup + '\'' +
                ", address='" + address + '\'' +
                ", levelName='" + levelName + '\'' +
                ", memPoints='" + memPoints + '\'' +
                ", accountAmount='" + accountAmount + '\'' +
                ", wxOpenId='" + wxOpenId + '\'' +
                ", wxUnionId='" + wxUnionId + '\'' +
                '}';
    }
}
