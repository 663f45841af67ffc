/*
 * Holds one headline's content id, title and tag kind, as read from serialized data.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

/**
 * A headline: tagType -1 none, 0 newest, 1 special topic, 2 hot.
 */
public class ToplineBean implements Serializable {
    private String contentId;
    /**
     * An absent tag reads as 0, newest, not -1.
     */
    private int tagType;
    private String title;

    public String getContentId() {
        return contentId;
    }

    public int getTagType() {
        return tagType;
    }

    public String getTitle() {
        return title;
    }
}
