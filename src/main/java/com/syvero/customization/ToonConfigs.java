package com.syvero.customization;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syvero.toon.common.utils.AppContextUtils;

/**
 * The app's customisation: texts, colours, images and switches that a build may set under a key.
 * This edition sets none, so each call hands back its default (a resource's value where the
 * default is a resource id).
 */
public class ToonConfigs {
    private static final ToonConfigs INSTANCE = new ToonConfigs();

    public static ToonConfigs getInstance() {
        return INSTANCE;
    }

    private static Resources resources() {
        return AppContextUtils.getAppContext().getResources();
    }

    public int getInt(String key, int defaultValue) {
        return defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }

    public float getFloat(String key, float defaultValue) {
        return defaultValue;
    }

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }

    public String getString(String key, int defaultResId) {
        return resources().getString(defaultResId);
    }

    public int getColor(String key, int defaultColorRes) {
        return resources().getColor(defaultColorRes);
    }

    public Drawable getDrawable(String key, int defaultResId) {
        return resources().getDrawable(defaultResId);
    }
}
