package com.syvero.forum.bean;

/**
 * An app on a forum's page: its name, icon (an address, or the number of a drawable), and the
 * link it opens.
 */
public class ForumMainAppsItem {
    private String name;
    private String icon;
    private String appId;
    private String linkUrl;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setType(int type) {
        this.type = type;
    }
}
