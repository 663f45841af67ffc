package com.syvero.toon.business.workbench.utils;

import android.widget.ImageView;

import com.syvero.toon.business.frame.utils.FrameCustomiztaionUtils;

/**
 * Styles the mine tab's views from the customisation, as the card page's are.
 */
public final class WorkbenchCustomiztaionUtils {
    private WorkbenchCustomiztaionUtils() {
    }

    public static void customizationViewRes(ImageView view, String key, int drawableRes) {
        FrameCustomiztaionUtils.customizationViewRes(view, key, drawableRes);
    }
}
