package com.syvero.toon.router.provider.app;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What opens an H5 app: its address and the app and cards it opens for, and the page's own
 * settings (its title and the like) by name.
 */
public class OpenAppInfo implements Serializable {
    public String appId;
    public String feedId;
    public String beVisitFeedId;
    public Integer visitType;
    public String url;
    public String title;
    public String appIcon;
    public boolean isShowHeader;
    public int requestCode;
    private HashMap<String, Object> customMapping;

    public OpenAppInfo() {
    }

    public OpenAppInfo(String appId, String feedId, String beVisitFeedId, Integer visitType, String url,
                       String title, String appIcon, boolean isShowHeader, int requestCode) {
        this.appId = appId;
        this.feedId = feedId;
        this.beVisitFeedId = beVisitFeedId;
        this.visitType = visitType;
        this.url = url;
        this.title = title;
        this.appIcon = appIcon;
        this.isShowHeader = isShowHeader;
        this.requestCode = requestCode;
    }

    public HashMap<String, Object> getCustomMapping() {
        return customMapping;
    }

    public void setCustomMapping(HashMap<String, Object> customMapping) {
        this.customMapping = customMapping;
    }
}
