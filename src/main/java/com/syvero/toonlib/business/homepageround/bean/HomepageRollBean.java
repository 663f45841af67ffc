package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

/**
 * One marquee entry: a headline when dataType is 0, otherwise a notice.
 */
public class HomepageRollBean implements Serializable {
    private int dataType;
    private ToplineBean topline;
    private NoticeItem notice;

    public int getDataType() {
        return dataType;
    }

    public ToplineBean getTopline() {
        return topline;
    }

    public NoticeItem getNotice() {
        return notice;
    }
}
