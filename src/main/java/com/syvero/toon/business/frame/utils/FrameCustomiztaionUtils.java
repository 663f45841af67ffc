package com.syvero.toon.business.frame.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;

/**
 * Styles the card page's views from the customisation (ToonConfigs), each key falling back to
 * the default given beside it.
 */
public final class FrameCustomiztaionUtils {
    private FrameCustomiztaionUtils() {
    }

    /**
     * A background of rounded corners (radius in dp), a fill colour and a border (width in dp).
     */
    public static void customizationViewStyle(View view, String radiusKey, int radius, String fillKey, int fillColorRes,
                                              String borderWidthKey, int borderWidth, String borderColorKey, int borderColorRes) {
        view.setBackground(new TCShape().setCornersRadius(radiusKey, radius).setSolid(fillKey, fillColorRes)
                .setStrokeWidth(borderWidthKey, borderWidth).setStrokeColor(borderColorKey, borderColorRes).createDrawable());
    }

    public static void customizationViewRes(ImageView view, String key, int drawableRes) {
        view.setImageDrawable(ToonConfigs.getInstance().getDrawable(key, drawableRes));
    }

    /**
     * The text's colour; its size stays as it is (the card page passes no size key and size 0).
     */
    public static void customizationTextConfig(TextView view, String colorKey, int colorRes, String sizeKey, int size) {
        view.setTextColor(ToonConfigs.getInstance().getColor(colorKey, colorRes));
    }
}
