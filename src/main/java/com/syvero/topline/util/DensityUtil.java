/*
 * Gives the status bar height by passing the call straight to the home page's DensityUtil of the
 * same name.
 */
package com.syvero.topline.util;

import android.content.Context;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static int getStatusBarHeight(Context context) {
        return com.syvero.toonlib.business.homepageround.util.DensityUtil.getStatusBarHeight(context);
    }
}
