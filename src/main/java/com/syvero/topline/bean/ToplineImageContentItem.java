package com.syvero.topline.bean;

/**
 * A banner page: its image and the background behind it; bannerType 3 opens the group, any other
 * the link.
 */
public class ToplineImageContentItem {
    private String imageUrl;
    private String backgroundImageUrl;
    private int bannerType;
    private String groupId;
    private String linkUrl;
    private String text;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public int getBannerType() {
        return bannerType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getText() {
        return text;
    }
}
