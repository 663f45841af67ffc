package com.syvero.toon.router.provider.app;

import android.app.Activity;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.toon.citycore.util.AppDisplayHelper;

/**
 * Routes of toon://appProvider: opening H5 apps.
 */
@RouterModule(scheme = "toon", host = "appProvider")
public class AppProvider implements IRouter {

    @RouterPath("/openAppDisplay")
    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        AppDisplayHelper.openWebView(activity, info.url, info.title);
    }
}
