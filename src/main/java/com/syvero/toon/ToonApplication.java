package com.syvero.toon;

import android.app.Application;

import com.syvero.toon.common.utils.AppContextUtils;

/**
 * Sets up what the code reads from the start: the app context.
 */
public class ToonApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextUtils.init(this);
    }
}
