package com.syvero.toon.common.utils;

import android.text.TextUtils;

/**
 * Addresses of images in the size a view needs: the image server resizes an image whose address
 * ends in _width_height_quality_mode.
 */
public final class ConvertImageUrlUtil {
    private ConvertImageUrlUtil() {
    }

    public static String convertUrlByExpress(String url, String express) {
        return TextUtils.isEmpty(url) || TextUtils.isEmpty(express) ? url : url + express;
    }
}
