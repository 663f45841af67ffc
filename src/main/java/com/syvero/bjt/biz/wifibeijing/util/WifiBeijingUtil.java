package com.syvero.bjt.biz.wifibeijing.util;

import android.app.Activity;
import android.net.Uri;

import com.syvero.toon.citycore.util.AppDisplayHelper;

import java.util.Map;

public final class WifiBeijingUtil {
    private WifiBeijingUtil() {
    }

    /**
     * Opens the H5 page at url, with params added to its query, in the app's web view.
     */
    public static void jumpApp(Activity activity, String url, String title, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        AppDisplayHelper.openWebView(activity, builder.build().toString(), title);
    }
}
