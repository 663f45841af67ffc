package com.syvero.topline.bean;

import java.util.List;

/**
 * The banner item's content: its pages.
 */
public class ToplineMainListContent {
    private List<ToplineImageContentItem> mediaList;

    public List<ToplineImageContentItem> getMediaList() {
        return mediaList;
    }
}
