package com.syvero.forum.utils;

import android.widget.TextView;

/**
 * Puts a forum's texts into views; a missing text shows as empty.
 */
public final class TextActionUtil {
    private TextActionUtil() {
    }

    public static void showText(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
    }
}
