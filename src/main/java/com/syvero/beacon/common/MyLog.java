/*
 * Writes every message at DLog's error level under the one tag "beacon"; e(Object) logs
 * String.valueOf, so a null object prints as "null".
 */
package com.syvero.beacon.common;

import com.syvero.toon.citycore.util.DLog;

/**
 * The beacon screens' debug log.
 */
public class MyLog {
    private static final String TAG = "beacon";

    public static void e(String msg) {
        DLog.e(TAG, msg);
    }

    public static void e(Object obj) {
        DLog.e(TAG, String.valueOf(obj));
    }
}
