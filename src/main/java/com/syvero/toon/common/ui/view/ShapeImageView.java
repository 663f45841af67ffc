package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * An avatar: the image cut to a circle, with a border of the colour given.
 */
public class ShapeImageView extends RoundedImageView {
    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }
}
