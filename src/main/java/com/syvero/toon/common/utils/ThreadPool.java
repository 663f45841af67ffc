/*
 * Runs work on the main thread through one shared handler bound to the main looper, now or after a
 * delay.
 */
package com.syvero.toon.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Work for the main thread.
 */
public final class ThreadPool {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadPool() {
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    /**
     * The runnable runs on the main thread no sooner than delayMillis from now.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }
}
