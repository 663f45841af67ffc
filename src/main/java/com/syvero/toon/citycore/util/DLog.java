/*
 * Passes tag and message unchanged to android.util.Log at the verbose, debug and error levels.
 */
package com.syvero.toon.citycore.util;

import android.util.Log;

/**
 * The app's debug log.
 */
public final class DLog {
    private DLog() {
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
