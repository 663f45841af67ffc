package com.syvero.topline.util;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Colours the search bar's text and icon from white (progress 0) to black (1).
     */
    public static void turnWhiteToBlaceColor(TextView text, ImageView icon, float progress) {
        int level = (int) (255 * (1 - Math.max(0, Math.min(1, progress))));
        int color = Color.rgb(level, level, level);
        text.setTextColor(color);
        icon.setColorFilter(color);
    }
}
