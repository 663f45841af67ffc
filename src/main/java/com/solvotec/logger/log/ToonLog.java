/*
 * Static helpers that write a tag and message to Android's log at the debug, error, info or
 * verbose level.
 */
package com.solvotec.logger.log;

import android.util.Log;

/**
 * The app's logger: writes to Android's log.
 */
public final class ToonLog {
    private ToonLog() {
    }

    public static void log_d(String tag, String msg) {
        // String.valueOf turns a null message into the text null before it is passed to Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void log_e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log_i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log_v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
