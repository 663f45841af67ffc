package com.syvero.toonlib.business.homepageround.bean;

import com.syvero.toonlib.db.FirstPageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One section of the home page: its style picks the holder (B, CD, E, F, I, I2, K, M, N, O, P).
 */
public class AppGroupsBean implements Serializable {
    private int groupId;
    private String groupTitle;
    private String groupStyle;
    private String img;
    private boolean showMore;
    // a group the user fills from the app-management screen
    private boolean custom;
    private List<FirstPageInfo> appInfoList;
    private HomepageRollBaseBean roll;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getGroupStyle() {
        return groupStyle;
    }

    public String getImg() {
        return img;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public boolean isCustom() {
        return custom;
    }

    public List<FirstPageInfo> getAppInfoList() {
        return appInfoList;
    }

    public void setAppInfoList(List<FirstPageInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }

    public HomepageRollBaseBean getRoll() {
        return roll;
    }
}
