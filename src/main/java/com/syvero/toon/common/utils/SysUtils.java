package com.syvero.toon.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class SysUtils {
    private SysUtils() {
    }

    /**
     * The app's version name, "" when the package manager cannot say.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
