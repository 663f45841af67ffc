/*
 * Adds actionType and orgUnitId to what JBaseInput holds, with setters only.
 */
package com.syvero.jingjiaohui.bean;

public class JGetExhibitorsListInput extends JBaseInput {
    private String actionType;
    private String orgUnitId;

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setOrgUnitId(String orgUnitId) {
        this.orgUnitId = orgUnitId;
    }
}
