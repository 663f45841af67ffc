package com.solvotec.im.process.notice;

import java.io.Serializable;

/**
 * A notice of the message centre: its catalogue and its content.
 */
public class NoticeMessageBean implements Serializable {
    private int catalogId;
    private String content;

    public int getCatalogId() {
        return catalogId;
    }

    public String getContent() {
        return content;
    }
}
