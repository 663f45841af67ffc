package com.syvero.jingjiaohui.bean;

import java.io.Serializable;

/**
 * An exhibitor: its name, its role in the fair and that role's id, its photo and its card.
 */
public class JGetExhibitorsListOutputItem implements Serializable {
    private String userName;
    private String orgRoleName;
    private String orgRoleId;
    private String photo;
    private String feedId;

    public String getUserName() {
        return userName;
    }

    public String getOrgRoleName() {
        return orgRoleName;
    }

    public String getOrgRoleId() {
        return orgRoleId;
    }

    public String getPhoto() {
        return photo;
    }

    public String getFeedId() {
        return feedId;
    }
}
