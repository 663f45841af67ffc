package com.syvero.jingjiaohui.bean;

/**
 * A category of the directory's exhibitors, and whether it is the one picked.
 */
public class JGetOrgIndustryListOutput {
    private String orgUnitId;
    private String orgName;
    private boolean selected;

    public String getOrgUnitId() {
        return orgUnitId;
    }

    public void setOrgUnitId(String orgUnitId) {
        this.orgUnitId = orgUnitId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
