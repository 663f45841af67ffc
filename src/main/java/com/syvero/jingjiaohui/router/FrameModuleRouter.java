/*
 * Opens another module's frame screen by routing toon/frameProvider/openFrame, with the activity
 * and three ids and labels packed into a map.
 */
package com.syvero.jingjiaohui.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class FrameModuleRouter {
    public final static String SCHEME = "toon";
    public final static String HOST_FRAME = "frameProvider";
    public final static String PATH_OPEN_FRAME = "/openFrame";

    public void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {
        // The map keys name the arguments handed to the router. call() runs the route without
        // reading any return value.
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("visitFeedId", visitFeedId);
        map.put("beVisitFeedId", beVisitFeedId);
        map.put("backTitle", backTitle);
        AndroidRouter.open(SCHEME, HOST_FRAME, PATH_OPEN_FRAME, map).call();
    }
}
