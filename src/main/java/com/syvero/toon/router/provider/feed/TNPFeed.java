/*
 * Holds one card's fields as plain Serializable data with a getter for each. Every field except
 * title also has a setter, so title keeps whatever value the object was built with, which is null
 * for an object made by the constructor.
 */
package com.syvero.toon.router.provider.feed;

import java.io.Serializable;

/**
 * A card ("feed") as the card server sends it: its feed id, name, subtitle and avatar address,
 * and the words it is found by.
 */
public class TNPFeed implements Serializable {
    private String feedId;
    private String title;
    private String subtitle;
    private String avatarId;
    private String titlePinYin;
    private String birthday;
    private String keyword;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    /**
     * ChatActivity shows this value as the chat header's title.
     */
    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getTitlePinYin() {
        return titlePinYin;
    }

    public void setTitlePinYin(String titlePinYin) {
        this.titlePinYin = titlePinYin;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
