package com.syvero.toon.common.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.syvero.toon.R;

/**
 * The colours and icons of the app's title bars.
 */
public final class ThemeUtil {
    private ThemeUtil() {
    }

    private static int color(int resId) {
        return AppContextUtils.getAppContext().getResources().getColor(resId);
    }

    public static int getTitleBgColor() {
        return color(R.color.colorPrimary);
    }

    public static int getTitleTxtColor() {
        return color(R.color.c20);
    }

    public static int getTitleBarRightTxtColor() {
        return color(R.color.c20);
    }

    public static Drawable getTitleBarBackIcon() {
        return AppContextUtils.getAppContext().getResources().getDrawable(R.drawable.common_back_white);
    }

    /**
     * The drawable painted in the colour (its state unshared first, so other users keep theirs).
     */
    public static Drawable getDrawableWithColor(Drawable drawable, int color) {
        Drawable tinted = drawable.mutate();
        tinted.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return tinted;
    }
}
