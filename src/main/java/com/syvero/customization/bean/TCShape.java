/*
 * Builds a GradientDrawable from four values. Each setter reads its value through ToonConfigs,
 * with its own argument as the default, and returns this so the setters chain before
 * createDrawable.
 */
package com.syvero.customization.bean;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.utils.ScreenUtil;

/**
 * A rounded, filled and outlined shape, each part under a customisation key (an empty key takes
 * the default); sizes in dp.
 */
public class TCShape {
    private float cornersRadius;
    private int solidColor;
    private float strokeWidth;
    private int strokeColor;

    public TCShape setCornersRadius(String key, float radius) {
        cornersRadius = ToonConfigs.getInstance().getFloat(key, radius);
        return this;
    }

    public TCShape setSolid(String key, int colorRes) {
        solidColor = ToonConfigs.getInstance().getColor(key, colorRes);
        return this;
    }

    public TCShape setStrokeWidth(String key, float width) {
        strokeWidth = ToonConfigs.getInstance().getFloat(key, width);
        return this;
    }

    public TCShape setStrokeColor(String key, int colorRes) {
        strokeColor = ToonConfigs.getInstance().getColor(key, colorRes);
        return this;
    }

    public Drawable createDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        // Converted from dp to pixels only here, so the stored values stay in dp.
        drawable.setCornerRadius(ScreenUtil.dp2px(cornersRadius));
        // solidColor is 0, a transparent fill, if setSolid was never called.
        drawable.setColor(solidColor);
        // The outline is at least 1 pixel: a width of 0 dp still draws 1 px, in strokeColor, which
        // is 0 (transparent) if setStrokeColor was never called.
        drawable.setStroke(Math.max(1, ScreenUtil.dp2px(strokeWidth)), strokeColor);
        return drawable;
    }
}
