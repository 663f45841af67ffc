/*
 * Sends the home page's analytics events through SensorsAnalytics, one static method per event,
 * each with an optional string detail or null.
 */
package com.syvero.toonlib.business.homepageround.util;

import com.syvero.toon.third.sensors.SensorsAnalytics;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonlib.business.homepageround.configs.HSensorsConfigs;

/**
 * The home page's analytics events.
 */
public final class HSensorsUtils {
    private HSensorsUtils() {
    }

    public static void sendHomepageSensorsData() {
        SensorsAnalytics.track(HSensorsConfigs.EVENT_JM_TAB_HOME, null);
    }

    public static void sendAutemticationSensorsData() {
        SensorsAnalytics.track(HSensorsConfigs.EVENT_JM_AUTH, null);
    }

    public static void sendMyCardSeeSensorsData(TNPUserNewAuditInfo info) {
        // The detail is the audit status code. It is null when the info or its data is missing, so
        // a call made before the audit has loaded still records the event.
        SensorsAnalytics.track(HSensorsConfigs.EVENT_HMY_CARD_SEE,
                info == null || info.getData() == null ? null : info.getData().getStatusCode());
    }

    public static void sendMyCardCityScoreSensorsData() {
        SensorsAnalytics.track(HSensorsConfigs.EVENT_HMY_CARD_CITY_SCORE, null);
    }

    public static void sendServiceMoreSensorsData() {
        SensorsAnalytics.track(HSensorsConfigs.EVENT_HMY_CARD_MORE, null);
    }

    public static void sendMyCardMoreSensorsData() {
        // This uses the same event as sendServiceMoreSensorsData; only the "card" detail tells the
        // two apart.
        SensorsAnalytics.track(HSensorsConfigs.EVENT_HMY_CARD_MORE, "card");
    }
}
