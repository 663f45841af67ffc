package com.syvero.toonlib.hybrid.presenter;

import android.app.Activity;

import com.syvero.toon.citycore.provider.OpenAuthAppInfo;
import com.syvero.toon.citycore.util.AppDisplayHelper;

/**
 * Opens H5 apps in the app's web view screen.
 */
public class BJAppProvider {

    public void openH5(Activity activity, OpenAuthAppInfo info) {
        AppDisplayHelper.openWebView(activity, info.url);
    }
}
