package com.syvero.beacon.user.bean;

/**
 * A beacon device on the server: the kind of business it points at ("名片": a card), the card
 * (feed id, title, avatar) and the features it serves, as bits of businessSupportFlag (1 touch,
 * 2 shake).
 */
public class TNPBeaconDeviceDetailResult {
    private String uuid;
    private String major;
    private String minor;
    private String business;
    private String feedId;
    private String title;
    private String avatarId;
    private int businessSupportFlag;

    public String getUuid() {
        return uuid;
    }

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }

    public String getBusiness() {
        return business;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public int getBusinessSupportFlag() {
        return businessSupportFlag;
    }
}
