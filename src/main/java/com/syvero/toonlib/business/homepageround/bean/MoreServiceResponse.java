package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every service of the app, in groups.
 */
public class MoreServiceResponse implements Serializable {
    private List<AppGroupsBean> appGroups;

    public List<AppGroupsBean> getAppGroups() {
        return appGroups;
    }
}
