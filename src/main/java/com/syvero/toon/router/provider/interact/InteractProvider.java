package com.syvero.toon.router.provider.interact;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

/**
 * Routes of toon://interactProvider: a headline's news page and a special topic.
 */
@RouterModule(scheme = "toon", host = "interactProvider")
public class InteractProvider implements IRouter {

    /**
     * A requestCode of 1 or more has the page answer the caller when it closes.
     */
    @RouterPath("/openNewsDetail")
    public void openNewsDetail(Activity activity, String contentId, int requestCode) {
        activity.startActivityForResult(new Intent(activity, NewsDetailActivity.class)
                .putExtra(NewsDetailActivity.EXTRA_CONTENT_ID, contentId), requestCode > 0 ? requestCode : -1);
    }

    @RouterPath("/openSpecialActivity")
    public void openSpecialActivity(Activity activity, String specialid, int requestCode) {
        activity.startActivityForResult(new Intent(activity, NewsDetailActivity.class)
                .putExtra(NewsDetailActivity.EXTRA_CONTENT_ID, specialid)
                .putExtra(NewsDetailActivity.EXTRA_SPECIAL, true), requestCode);
    }
}
