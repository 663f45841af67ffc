/*
 * One organisation unit in the exhibitor list: its name and the exhibitor items under it.
 */
package com.syvero.jingjiaohui.bean;

import java.util.List;

public class JGetExhibitorsListOutputGroup extends JBaseInput {

    private String orgUnitName;
    private List<JGetExhibitorsListOutputItem> userDetail;

    public String getOrgUnitName() {
        return orgUnitName;
    }

    public void setOrgUnitName(String orgUnitName) {
        this.orgUnitName = orgUnitName;
    }

    /**
     * These accessors read and write the userDetail field, so the getExhibitors name maps onto the
     * userDetail list.
     */
    public List<JGetExhibitorsListOutputItem> getExhibitors() {
        return userDetail;
    }

    public void setExhibitors(List<JGetExhibitorsListOutputItem> userDetail) {
        this.userDetail = userDetail;
    }
}
