package com.syvero.toon.business.xmlparse;

import com.syvero.customization.ToonConfigs;

/**
 * Sizes by a size code ("DX1", "DX2", ...): the value times the factor that the customisation sets
 * for the code, 1 where it sets none.
 */
public final class FontConvertUtil {
    private FontConvertUtil() {
    }

    public static float getRealFloatValue(String code, float value) {
        return value * ToonConfigs.getInstance().getFloat(code, 1f);
    }

    public static int getRealIntValue(String code, int value) {
        return Math.round(getRealFloatValue(code, value));
    }
}
