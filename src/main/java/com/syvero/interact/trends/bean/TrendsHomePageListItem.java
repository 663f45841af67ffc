package com.syvero.interact.trends.bean;

import com.syvero.interact.bean.DoLikeBean;

/**
 * One item of a news list: the news itself and its like and comment counts.
 */
public class TrendsHomePageListItem {
    private Trends trends;
    private int likeCount;
    private int commentCount;

    public Trends getTrends() {
        return trends;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setLikeComment(DoLikeBean counts) {
        likeCount = counts.getLikeCount();
        commentCount = counts.getCommentCount();
    }

    /**
     * showType 9 is the banner, whose media list rssContent holds as JSON.
     */
    public static class Trends {
        private String contentId;
        private String title;
        private int showType;
        private String rssContent;

        public String getContentId() {
            return contentId;
        }

        public String getTitle() {
            return title;
        }

        public int getShowType() {
            return showType;
        }

        public String getRssContent() {
            return rssContent;
        }
    }
}
