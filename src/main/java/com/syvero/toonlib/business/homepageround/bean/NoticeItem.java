package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

/**
 * A notice of the marquee; its url opens in the web view.
 */
public class NoticeItem implements Serializable {
    private String tag;
    private String title;
    private String url;

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
