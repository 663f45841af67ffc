/*
 * Holds the application context for other utilities and counts started activities through
 * lifecycle callbacks. init must run before any other method, because getAppContext and the
 * meta-data readers use the stored context.
 */
package com.syvero.toon.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The application context, the manifest's meta-data, and whether an activity of the app is
 * started.
 */
public final class AppContextUtils {
    private static Context appContext;
    /**
     * Started minus stopped activities; it goes up in onActivityStarted and down in
     * onActivityStopped.
     */
    private static int startedActivities;

    private AppContextUtils() {
    }

    public static void init(Application application) {
        appContext = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static int getIntMetaData(String key, int defaultValue) {
        Bundle metaData = metaData();
        // Gives the default when the manifest has no meta-data or the package lookup fails.
        return metaData == null ? defaultValue : metaData.getInt(key, defaultValue);
    }

    public static String getStringMetaData(String key, String defaultValue) {
        Bundle metaData = metaData();
        return metaData == null ? defaultValue : metaData.getString(key, defaultValue);
    }

    private static Bundle metaData() {
        try {
            return appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup counts as having no meta-data.
            return null;
        }
    }

    public static boolean isAppAlive() {
        // True while at least one activity is between onStart and onStop.
        return startedActivities > 0;
    }
}
