package com.syvero.toon.governmentcontact.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the unit tree: a unit (level 1 or 2, feedId its unit id), or at level 3 a staff card, a
 * phone (feedId its phone id) or the guest book. Its children are loaded once, when it is first
 * opened.
 */
public class GovernmentNode {
    private int level;
    private String name;
    private boolean expand;
    private String feedId;
    private final List<GovernmentNode> children = new ArrayList<>();
    private GovernmentNode parent;
    private TNPFeed staff;
    private String telNo;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public List<GovernmentNode> getChildren() {
        return children;
    }

    public GovernmentNode getParent() {
        return parent;
    }

    public void setParent(GovernmentNode parent) {
        this.parent = parent;
    }

    public TNPFeed getStaff() {
        return staff;
    }

    public void setStaff(TNPFeed staff) {
        this.staff = staff;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }
}
