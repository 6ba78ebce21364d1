/*
 * Read-only detail for one record: the same author and content fields as SignBean, except mobile,
 * plus a liked flag and three lists of CommentBean.
 */
package com.torroren.ygzj.core.circle.entity;

import java.util.List;

public class SignDetailBean {

    private String id;
    private String memberId;
    private String nickName;
    private String headImg;
    private String merchantName;
    private String content;
    private String imgs;
    private String createdTime;
    private int shareNum;
    private int commentNum;
    /**
     * The counts are ints kept apart from the lists; nothing here keeps commentNum equal to the
     * size of commentList.
     */
    private int likeNum;
    /**
     * liked is false unless filled; SignBean has no liked field and carries attention instead.
     */
    private boolean liked;
    /**
     * All three lists use CommentBean, so forward and like entries carry the same author, avatar,
     * content and time fields as comments.
     */
    private List<CommentBean> commentList;
    private List<CommentBean> forwardList;
    /**
     * Each list is null, not empty, when it is absent, so check for null before iterating.
     */
    private List<CommentBean> likeList;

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

    public boolean isLiked() {
        return liked;
    }

    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public List<CommentBean> getForwardList() {
        return forwardList;
    }

    public List<CommentBean> getLikeList() {
        return likeList;
    }

    /**
     * Embeds each list through List.toString, which calls CommentBean.toString on every element.
     */
    @Override
    public String toString() {
        return "SignDetailBean{" +
                "id='" + id + '\'' +
                ", memberId='" + memberId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImg='" + headImg + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", content='" + content + '\'' +
                ", imgs='" + imgs + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", shareNum=" + shareNum +
                ", commentNum=" + commentNum +
                ", likeNum=" + likeNum +
                ", liked=" + liked +
                ", commentList=" + commentList +
                ", forwardList=" + forwardList +
                ", likeList=" + likeList +
                '}';
    }
}
