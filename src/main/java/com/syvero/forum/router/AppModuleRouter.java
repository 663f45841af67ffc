/*
 * Opens an H5 app by calling the appProvider route of the toon scheme with the calling activity
 * and the app's info.
 */
package com.syvero.forum.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.util.HashMap;

/**
 * The forum's way to open H5 apps.
 */
public class AppModuleRouter {

    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        // Both values travel under fixed keys in one map, the only argument the route gets.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("info", info);
        AndroidRouter.open("toon", "appProvider", "/openAppDisplay", params).call();
    }
}
