package com.syvero.toon.business.workbench.bean;

/**
 * One of the user's functions on the mine tab: its title and its icon.
 */
public class WorkBenchUserFunctionItem {
    private String title;
    private int localIcon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLocalIcon() {
        return localIcon;
    }

    public void setLocalIcon(int localIcon) {
        this.localIcon = localIcon;
    }
}
