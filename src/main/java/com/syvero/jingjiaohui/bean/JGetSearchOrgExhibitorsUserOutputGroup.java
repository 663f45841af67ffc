/*
 * Groups exhibitor search items under an organisation unit name.
 */
package com.syvero.jingjiaohui.bean;

import java.util.List;

public class JGetSearchOrgExhibitorsUserOutputGroup extends JBaseInput {

    private String orgUnitName;
    private List<JGetSearchOrgExhibitorsUserOutputItem> userDetail;

    /**
     * getExhibitors/setExhibitors and getUserDetail/setUserDetail share the single userDetail
     * field, so writing through either pair replaces the list that both getters return.
     */
    public List<JGetSearchOrgExhibitorsUserOutputItem> getExhibitors() {
        return userDetail;
    }

    public void setExhibitors(List<JGetSearchOrgExhibitorsUserOutputItem> exhibitors) {
        this.userDetail = exhibitors;
    }

    public List<JGetSearchOrgExhibitorsUserOutputItem> getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(List<JGetSearchOrgExhibitorsUserOutputItem> userDetail) {
        this.userDetail = userDetail;
    }

    public String getOrgUnitName() {
        return orgUnitName;
    }

    public void setOrgUnitName(String orgUnitName) {
        this.orgUnitName = orgUnitName;
    }
}
