package com.syvero.toon.router.provider.frame;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.toon.business.frame.view.FrameActivity;

/**
 * Routes of toon://frameProvider: a card's page.
 */
@RouterModule(scheme = "toon", host = "frameProvider")
public class FrameProvider implements IRouter {

    /**
     * The page of the card beVisitFeedId as the card visitFeedId sees it (empty: the user's own
     * card that relates to it). The page has its own back button, so backTitle is not shown.
     */
    @RouterPath("/openFrame")
    public void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {
        activity.startActivity(new Intent(activity, FrameActivity.class)
                .putExtra("visitFeedId", visitFeedId).putExtra("beVisitFeedId", beVisitFeedId));
    }
}
