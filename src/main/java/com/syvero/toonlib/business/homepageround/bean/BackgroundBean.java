/*
 * Holds a background image address paired with an int weather state, both filled from outside and
 * read through getters.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

public class BackgroundBean implements Serializable {
    private int weatherStat;
    private String imgUrl;

    public int getWeatherStat() {
        return weatherStat;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
