package com.syvero.topline.bean;

/**
 * An app of the header. appIdentify 2 is the trends; applicationType 1 an app (androidUrl its
 * route or screen, appUrl its web page), 2 a group, any other a web page.
 */
public class AppServiceBean {
    private String appId;
    private String appTitle;
    private String appUrl;
    private int appType;
    private String androidUrl;
    private int isAuthentication;
    private int appIdentify;
    private int applicationType;
    private String groupId;
    private String icon;

    public String getAppId() {
        return appId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public int getAppType() {
        return appType;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public int getAppIdentify() {
        return appIdentify;
    }

    public int getApplicationType() {
        return applicationType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getIcon() {
        return icon;
    }
}
