/*
 * Serializable wrapper for a list of FirstPageInfo entries; the field is package-private, so code
 * in this package can reach it without the accessors.
 */
package com.syvero.toonlib.business.homepageround.bean;

import com.syvero.toonlib.db.FirstPageInfo;

import java.io.Serializable;
import java.util.List;

public class ContrastCustomResponse implements Serializable{
    List<FirstPageInfo> customApps;

    public List<FirstPageInfo> getCustomApps() {
        return customApps;
    }

    public void setCustomApps(List<FirstPageInfo> customApps) {
        this.customApps = customApps;
    }
}
