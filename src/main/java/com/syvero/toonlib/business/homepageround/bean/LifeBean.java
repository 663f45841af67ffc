/*
 * Holds home page weather and driving-limit text, every value a string returned as it was filled.
 * HomePreferencesUtil keeps it as JSON under the key "lifeInfo", so renaming a field leaves that
 * field empty in a copy stored before the change.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

public class LifeBean implements Serializable {
    private String temperature;
    private String weatherIcon;
    private String weather;
    private String warningInfo;
    private String warningInfoUrl;
    private String carLimitNumbers;

    public String getTemperature() {
        return temperature;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public String getWeather() {
        return weather;
    }

    public String getWarningInfo() {
        return warningInfo;
    }

    public String getWarningInfoUrl() {
        return warningInfoUrl;
    }

    public String getCarLimitNumbers() {
        return carLimitNumbers;
    }
}
