package com.syvero.jingjiaohui.bean;

/**
 * A fair whose exhibitors the directory lists, and whether it is the one picked.
 */
public class JGetOrgListOutput {
    private String orgUnitId;
    private String orgUnitName;
    private boolean selected;

    public String getOrgUnitId() {
        return orgUnitId;
    }

    public String getOrgUnitName() {
        return orgUnitName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
