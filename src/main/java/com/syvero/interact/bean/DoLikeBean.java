package com.syvero.interact.bean;

/**
 * The like and comment counts of a news item.
 */
public class DoLikeBean {
    private String contentId;
    private int likeCount;
    private int commentCount;

    public String getContentId() {
        return contentId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
