package com.syvero.toon.citycore.provider;

import android.app.Activity;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.toon.citycore.util.AppDisplayHelper;

/**
 * Routes of toon://cityCoreProvider: H5 apps that need the user's identity.
 */
@RouterModule(scheme = "toon", host = "cityCoreProvider")
public class CityCoreProvider implements IRouter {

    /**
     * Opens the app's page at url in the web view screen; the page itself asks for the level of
     * identity it needs.
     */
    @RouterPath("/openAppWithAuthInfo")
    public void openAppWithAuthInfo(Activity activity, String url, String appId, int requiredAuthLevel) {
        AppDisplayHelper.openWebView(activity, url);
    }
}
