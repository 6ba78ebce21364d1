/*
 * Mutable holder for one comment's author, avatar, text and creation time, all kept as strings.
 */
package com.torroren.ygzj.core.circle.entity;

public class CommentBean {

    /**
     * memberId has a setter but no getter, so its value is read back only through toString.
     */
    private String memberId;
    private String nickName;
    private String headImage;
    private String content;
    /**
     * createTime is kept as the raw string it was given; nothing here parses or formats it.
     */
    private String createTime;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Lists all five fields, including memberId, with strings in single quotes and null fields
     * printed as null.
     */
    @Override
    public String toString() {
        return "CommentBean{" +
                "memberId='" + memberId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImage='" + headImage + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
