package com.syvero.forum.bean;

/**
 * A banner of the forum discovery page: its picture and the H5 app it opens.
 */
public class BannerBean {
    private String appId;
    private String appUrl;
    private String imageUrl;

    public String getAppId() {
        return appId;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
