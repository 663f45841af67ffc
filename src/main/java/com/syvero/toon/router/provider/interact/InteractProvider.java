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

    @RouterPath("/openNewsDetail")
    public void openNewsDetail(Activity activity, String contentId) {
        activity.startActivity(new Intent(activity, NewsDetailActivity.class)
                .putExtra(NewsDetailActivity.EXTRA_CONTENT_ID, contentId));
    }

    @RouterPath("/openSpecialActivity")
    public void openSpecialActivity(Activity activity, String specialid, int requestCode) {
        activity.startActivityForResult(new Intent(activity, NewsDetailActivity.class)
                .putExtra(NewsDetailActivity.EXTRA_CONTENT_ID, specialid)
                .putExtra(NewsDetailActivity.EXTRA_SPECIAL, true), requestCode);
    }
}
