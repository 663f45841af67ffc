/*
 * Reads screen size and density from the app's resources through AppContextUtils.
 */
package com.syvero.toon.common.utils;

import android.content.res.Resources;

/**
 * The screen's size and its density, read from the app's resources.
 */
public final class ScreenUtil {
    /**
     * Read once when the class loads, so AppContextUtils.init must run before then, and the value
     * stays the same after a rotation.
     */
    public static int widthPixels = resources().getDisplayMetrics().widthPixels;

    private ScreenUtil() {
    }

    private static Resources resources() {
        return AppContextUtils.getAppContext().getResources();
    }

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, plus 0.5 is 28.
        return (int) (dp * resources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight() {
        int id = resources().getIdentifier("status_bar_height", "dimen", "android");
        // Gives 0 when the system has no status_bar_height resource.
        return id > 0 ? resources().getDimensionPixelSize(id) : 0;
    }
}
