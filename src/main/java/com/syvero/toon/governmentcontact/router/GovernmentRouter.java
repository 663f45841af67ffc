package com.syvero.toon.governmentcontact.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class GovernmentRouter {
    public final static String SCHEME = "toon";

    public final static String HOST_FRAME = "frameProvider";


    //frameProvider打开frame
    public final static String PATH_OPEN_FRAME = "/openFrame";

    public void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("visitFeedId", visitFeedId);
        params.put("beVisitFeedId", beVisitFeedId);
        params.put("backTitle", backTitle);
        AndroidRouter.open(SCHEME, HOST_FRAME, PATH_OPEN_FRAME, params).call();
    }
}
