package com.syvero.forum.bean;

import java.util.List;

/**
 * A forum's base info as its page shows it: number, name, logo and words, whether the user is in
 * it, and the forum's own apps.
 */
public class ForumMainBean {
    private String groupNo;
    private String name;
    private String groupLogo;
    private String subtitle;
    private boolean inGroup;
    private List<ForumMainAppsItem> apps;

    public String getGroupNo() {
        return groupNo;
    }

    public String getName() {
        return name;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isInGroup() {
        return inGroup;
    }

    public List<ForumMainAppsItem> getApps() {
        return apps;
    }
}
