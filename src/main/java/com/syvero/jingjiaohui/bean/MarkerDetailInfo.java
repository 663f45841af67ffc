/*
 * One named map point whose coordinates are stored as text and read back as doubles.
 */
package com.syvero.jingjiaohui.bean;

import android.text.TextUtils;

public class MarkerDetailInfo {
    private String latitude;
    private String longitude;
    private String name;


    public double getLatitude() {
        // Null or empty text gives 0. Otherwise the text is parsed, so "31.2" returns 31.2 and
        // non-numeric text throws NumberFormatException.
        return TextUtils.isEmpty(latitude) ? 0 : Double.valueOf(latitude);
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return TextUtils.isEmpty(longitude) ? 0 : Double.valueOf(longitude);
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
