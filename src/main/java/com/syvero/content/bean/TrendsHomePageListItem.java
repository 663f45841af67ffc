package com.syvero.content.bean;

/**
 * One trend of a card: a news item with its title and time; its text is the news detail of
 * contentId.
 */
public class TrendsHomePageListItem {
    private String contentId;
    private String title;
    private String time;

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
