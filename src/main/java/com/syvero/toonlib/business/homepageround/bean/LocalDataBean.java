/*
 * Gathers three cached values, the home page, the weather data and the user's audit info, into one
 * object so they travel together. Any of them may be null when its cache is empty, since the
 * setters only store the reference they are given. Unlike the beans around it, the class is not
 * Serializable.
 */
package com.syvero.toonlib.business.homepageround.bean;

import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;

/**
 * What the home page reads from its caches at start.
 */
public class LocalDataBean {
    private HomePageResponse homePageResponse;
    private LifeBean lifeBean;
    private TNPUserNewAuditInfo tnpUserNewAuditInfo;

    public HomePageResponse getHomePageResponse() {
        return homePageResponse;
    }

    public void setHomePageResponse(HomePageResponse homePageResponse) {
        this.homePageResponse = homePageResponse;
    }

    public LifeBean getLifeBean() {
        return lifeBean;
    }

    public void setLifeBean(LifeBean lifeBean) {
        this.lifeBean = lifeBean;
    }

    public TNPUserNewAuditInfo getTnpUserNewAuditInfo() {
        return tnpUserNewAuditInfo;
    }

    public void setTnpUserNewAuditInfo(TNPUserNewAuditInfo tnpUserNewAuditInfo) {
        this.tnpUserNewAuditInfo = tnpUserNewAuditInfo;
    }
}
