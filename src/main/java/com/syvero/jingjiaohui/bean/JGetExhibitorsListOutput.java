/*
 * Wraps the exhibitor list as a list of groups, each a JGetExhibitorsListOutputGroup. The list is
 * null until set.
 */
package com.syvero.jingjiaohui.bean;

import java.util.List;

public class JGetExhibitorsListOutput extends JBaseInput {

    private List<JGetExhibitorsListOutputGroup> exhibitors;

    public List<JGetExhibitorsListOutputGroup> getExhibitors() {
        return exhibitors;
    }

    public void setExhibitors(List<JGetExhibitorsListOutputGroup> exhibitors) {
        this.exhibitors = exhibitors;
    }
}
