package com.syvero.toonlib.db;

import java.io.Serializable;

/**
 * One app of the home page, as the server sends it and as the user's own menu stores it
 * (table FIRST_PAGE_INFO, see FirstPageInfoDao). appUrl is a toon:// route, a web page or the
 * class name of one of the app's screens.
 */
public class FirstPageInfo implements Serializable {
    private Long id;
    private String appId;
    private String appTitle;
    private String appSubTitle;
    private String appIcon;
    private String appUrl;

    public FirstPageInfo() {
    }

    public FirstPageInfo(Long id, String appId, String appTitle, String appSubTitle, String appIcon, String appUrl) {
        this.id = id;
        this.appId = appId;
        this.appTitle = appTitle;
        this.appSubTitle = appSubTitle;
        this.appIcon = appIcon;
        this.appUrl = appUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getAppSubTitle() {
        return appSubTitle;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
