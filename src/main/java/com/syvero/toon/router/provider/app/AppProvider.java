package com.syvero.toon.router.provider.app;

import android.app.Activity;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.toon.citycore.util.AppDisplayHelper;

/**
 * Routes of toon://appProvider: opening H5 apps, under their title or the page's own.
 */
@RouterModule(scheme = "toon", host = "appProvider")
public class AppProvider implements IRouter {

    @RouterPath("/openAppDisplay")
    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        // A set info.title wins; when it is null the title comes from the custom mapping's "title"
        // entry, and it stays null when there is no mapping.
        String title = info.title == null && info.getCustomMapping() != null ? (String) info.getCustomMapping().get("title") : info.title;
        AppDisplayHelper.openWebView(activity, info.url, title);
    }
}
