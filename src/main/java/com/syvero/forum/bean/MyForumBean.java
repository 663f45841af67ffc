package com.syvero.forum.bean;

/**
 * A forum the user is in: the forum's card (feed id), number, name and logo, and the user's card
 * that is its member.
 */
public class MyForumBean {
    private String feedId;
    private String groupNo;
    private String name;
    private String groupLogo;
    private String cardFeedId;

    public String getFeedId() {
        return feedId;
    }

    public String getName() {
        return name;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }
}
