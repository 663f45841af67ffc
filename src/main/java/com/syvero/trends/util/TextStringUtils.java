package com.syvero.trends.util;

import android.graphics.Paint;
import android.widget.TextView;

public final class TextStringUtils {
    private TextStringUtils() {
    }

    /**
     * The text with a line break wherever the next character would not fit in the width any more,
     * measured with the text view's paint.
     */
    public static String autoSplitText(float availableWidth, TextView textView, String text) {
        Paint paint = textView.getPaint();
        StringBuilder split = new StringBuilder();
        float lineWidth = 0;
        for (char c : text.toCharArray()) {
            float width = paint.measureText(String.valueOf(c));
            if (c == '\n' || (lineWidth > 0 && lineWidth + width > availableWidth)) {
                split.append('\n');
                lineWidth = 0;
                if (c == '\n') {
                    continue;
                }
            }
            split.append(c);
            lineWidth += width;
        }
        return split.toString();
    }
}
