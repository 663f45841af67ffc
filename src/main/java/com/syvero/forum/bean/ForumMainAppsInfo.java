/*
 * Holds the list of apps a forum page shows. It starts empty, and setList keeps the given list
 * object rather than a copy.
 */
package com.syvero.forum.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps a forum's page shows.
 */
public class ForumMainAppsInfo {
    private List<ForumMainAppsItem> list = new ArrayList<>();

    public List<ForumMainAppsItem> getList() {
        return list;
    }

    public void setList(List<ForumMainAppsItem> list) {
        this.list = list;
    }
}
