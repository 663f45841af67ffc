/*
 * Holds an id, a title and an address for one scrolling entry, each a string filled from outside
 * and read through its getter.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

public class ScrollContentBean implements Serializable {
    private String id;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
