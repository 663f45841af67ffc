package com.syvero.toon.third.sensors;

import android.util.Log;

/**
 * Stand-in for the analytics service: records each tracked event in the log and sends nothing.
 */
public final class SensorsAnalytics {
    private SensorsAnalytics() {
    }

    public static void track(String event, String property) {
        Log.i("SensorsAnalytics", property == null ? event : event + " " + property);
    }
}
