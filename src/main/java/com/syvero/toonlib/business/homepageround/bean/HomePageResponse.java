package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The home page: special groups are drawn above the app groups; rollDatas are the headlines of a
 * headline group that brings none of its own.
 */
public class HomePageResponse implements Serializable {
    private List<AppGroupsBean> appGroups;
    private List<AppGroupsBean> specialGroups;
    private List<HomepageRollBean> rollDatas;

    public List<AppGroupsBean> getAppGroups() {
        return appGroups;
    }

    public List<AppGroupsBean> getSpecialGroups() {
        return specialGroups;
    }

    public List<HomepageRollBean> getRollDatas() {
        return rollDatas;
    }
}
