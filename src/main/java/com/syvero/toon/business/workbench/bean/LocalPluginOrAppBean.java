package com.syvero.toon.business.workbench.bean;

/**
 * A function of the app's own that a card shows beside its apps: its id (below 0), icon and
 * title.
 */
public class LocalPluginOrAppBean {
    private long appId;
    private int icon;
    private String title;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
