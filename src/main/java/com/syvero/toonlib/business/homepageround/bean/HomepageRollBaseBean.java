/*
 * Serializable data holder for one home page block: integer codes for content style, content type,
 * tag state and link type; a small icon and a link string; one FirstPageInfo; and a list of
 * HomepageRollBean entries. The getters and setters do no checks. Unset int fields read as zero
 * and unset references as null.
 */
package com.syvero.toonlib.business.homepageround.bean;

import com.syvero.toonlib.db.FirstPageInfo;

import java.io.Serializable;
import java.util.List;

public class HomepageRollBaseBean implements Serializable{
    private int contentStyle;
    private int contentType;
    //小图标
    private String contentIcon;
    private int tagState;
    private int linkType;
    //跳转链接如果有链接,更多跳转链接地址
    private String linkUrl;
    /**
     * May be null when the block carries no app entry.
     */
    private FirstPageInfo appInfo;
    private List<HomepageRollBean> rollDatas;

    public int getContentStyle() {
        return contentStyle;
    }

    public void setContentStyle(int contentStyle) {
        this.contentStyle = contentStyle;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContentIcon() {
        return contentIcon;
    }

    public void setContentIcon(String contentIcon) {
        this.contentIcon = contentIcon;
    }

    public int getTagState() {
        return tagState;
    }

    public void setTagState(int tagState) {
        this.tagState = tagState;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public FirstPageInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(FirstPageInfo appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this bean.
     */
    public List<HomepageRollBean> getRollDatas() {
        return rollDatas;
    }

    public void setRollDatas(List<HomepageRollBean> rollDatas) {
        this.rollDatas = rollDatas;
    }
}
