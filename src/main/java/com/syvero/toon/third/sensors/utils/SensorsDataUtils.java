package com.syvero.toon.third.sensors.utils;

import com.syvero.toon.third.sensors.SensorsAnalytics;

/**
 * Tracks an event of the app's analytics.
 */
public final class SensorsDataUtils {
    private SensorsDataUtils() {
    }

    public static void track(String event) {
        SensorsAnalytics.track(event, null);
    }
}
