package com.syvero.topline.util;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.citycore.util.AppDisplayHelper;

public class ToplineBannerUtil {

    /**
     * Opens the web page at url, with title when there is one; an empty url opens nothing.
     */
    public void openUrl(String url, Activity activity, String title) {
        if (!TextUtils.isEmpty(url)) {
            AppDisplayHelper.openWebView(activity, url, title);
        }
    }
}
