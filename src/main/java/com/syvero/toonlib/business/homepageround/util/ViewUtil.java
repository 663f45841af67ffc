/*
 * Static helpers for the home page's views: a search-bar colour that fades with a progress value,
 * an endless sideways sway animation, and a text setter that turns null into empty text.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewUtil {
    /**
     * Length of one sweep in milliseconds; with REVERSE repeat, a full back-and-forth takes twice
     * this.
     */
    private static final int ANIMATION_MILLIS = 6000;

    private ViewUtil() {
    }

    /**
     * Colours the search bar's texts, divider and icon from white (progress 0) to black (1).
     */
    public static void turnWhiteToBlaceColor(TextView cityText, View line, TextView searchText, ImageView searchIcon, float progress) {
        // Progress is clamped to 0..1 before scaling, so out-of-range values give pure white or
        // black; for example, progress 0.5 gives level (int) 127.5 = 127, a mid grey of rgb(127,
        // 127, 127).
        int level = (int) (255 * (1 - Math.max(0, Math.min(1, progress))));
        int color = Color.rgb(level, level, level);
        cityText.setTextColor(color);
        searchText.setTextColor(color);
        line.setBackgroundColor(color);
        searchIcon.setColorFilter(color);
    }

    public static TranslateAnimation getTransAnimRight() {
        return translate(-0.2f, 0.2f);
    }

    public static TranslateAnimation getTransAnimLeft() {
        return translate(0.2f, -0.2f);
    }

    /**
     * From and to are fractions of the view's own width, and y stays at 0. So getTransAnimRight
     * moves the view from 20% of its width to the left to 20% to the right, then back, without
     * end.
     */
    private static TranslateAnimation translate(float from, float to) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from,
                Animation.RELATIVE_TO_SELF, to, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(ANIMATION_MILLIS);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    public static void setTexts(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
    }
}
