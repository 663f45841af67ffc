/*
 * Wraps an exhibitor search result as a flat list of JGetSearchOrgExhibitorsUserOutputItem, which
 * stays null until set.
 */
package com.syvero.jingjiaohui.bean;

import java.util.List;

public class JGetSearchOrgExhibitorsUserOutput extends JBaseInput {

    private List<JGetSearchOrgExhibitorsUserOutputItem> exhibitors;

    public List<JGetSearchOrgExhibitorsUserOutputItem> getExhibitors() {
        return exhibitors;
    }

    public void setExhibitors(List< JGetSearchOrgExhibitorsUserOutputItem> exhibitors) {
        this.exhibitors = exhibitors;
    }
}
