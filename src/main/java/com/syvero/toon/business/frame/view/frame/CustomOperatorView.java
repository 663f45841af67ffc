/*
 * Builds, in code, a centred row of an ImageView and a TextView; callers set the text through
 * setTextStr and reach both views through the getters to style them.
 */
package com.syvero.toon.business.frame.view.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A button of the card page: an icon beside its text.
 */
public class CustomOperatorView extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;

    public CustomOperatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        textView = new TextView(context);
        // 14 is in sp, the default unit of setTextSize(float).
        textView.setTextSize(14);
        // Added in this order, so the icon comes before the text in the LinearLayout's default
        // horizontal orientation.
        addView(imageView);
        addView(textView);
    }

    public void setTextStr(String text) {
        textView.setText(text);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextview() {
        return textView;
    }
}
