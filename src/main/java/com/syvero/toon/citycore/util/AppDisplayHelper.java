/*
 * Starts AppDisplayActivity with the page address and an optional title in the intent extras.
 */
package com.syvero.toon.citycore.util;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.citycore.view.AppDisplayActivity;

/**
 * Opens web pages and H5 apps in the app's web view screen.
 */
public final class AppDisplayHelper {
    private AppDisplayHelper() {
    }

    public static void openWebView(Activity activity, String url) {
        // A null title leaves the screen's header text empty.
        openWebView(activity, url, null);
    }

    public static void openWebView(Activity activity, String url, String title) {
        // The given activity is used as the context, so the screen opens in its task.
        activity.startActivity(new Intent(activity, AppDisplayActivity.class)
                .putExtra(AppDisplayActivity.EXTRA_URL, url).putExtra(AppDisplayActivity.EXTRA_TITLE, title));
    }
}
