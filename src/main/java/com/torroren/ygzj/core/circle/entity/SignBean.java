/*
 * Read-only record with author fields, a mobile number, merchant name, content, an imgs string,
 * creation time, three counts and an attention flag.
 */
package com.torroren.ygzj.core.circle.entity;

public class SignBean {

    private String id;
    private String memberId;
    private String nickName;
    private String headImg;
    private String mobile;
    private String merchantName;
    private String content;
    /**
     * imgs is a single string rather than a list, so any split into separate images happens
     * outside this class.
     */
    private String imgs;
    private String createdTime;
    /**
     * The three counts are ints, so a missing value reads as 0 rather than null, unlike the string
     * fields.
     */
    private int shareNum;
    private int commentNum;
    private int likeNum;
    /**
     * attention is false unless it is filled, and it is read through isAttention.
     */
    private boolean attention;

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getContent() {
        return content;
    }

    public String getImgs() {
        return imgs;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public int getShareNum() {
        return shareNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public boolean isAttention() {
        return attention;
    }

    /**
     * Prints every field, with counts and the flag unquoted and strings in single quotes.
     */
    @Override
    public String toString() {
        return "SignBean{" +
                "id='" + id + '\'' +
                ", memberId='" + memberId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImg='" + headImg + '\'' +
                ", mobile='" + mobile + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", content='" + content + '\'' +
                ", imgs='" + imgs + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", shareNum=" + shareNum +
                ", commentNum=" + commentNum +
                ", likeNum=" + likeNum +
                ", attention=" + attention +
                '}';
    }
}
