package com.syvero.topline.util;

import android.app.Activity;
import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.syvero.toonlib.business.homepageround.util.CommonUtils;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toonlib.db.FirstPageInfo;

import java.util.HashMap;

/**
 * Opens what the headlines point at.
 */
public final class TransitionUtils {
    private TransitionUtils() {
    }

    public static void openSearchNoticeActivity(Activity activity, String searchType, String feedId, int requestCode) {
        CommonUtils.openSearchNoticeActivity(activity, searchType, feedId, requestCode);
    }

    /**
     * A group's main page in the forum.
     */
    public static void jumpGroup(Activity activity, String feedId, String groupId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("feedId", feedId);
        params.put("groupId", groupId);
        AndroidRouter.open("toon", "forumProvider", "/jumpGroup", params).call();
    }

    /**
     * An app opens at its androidUrl (a route or a screen) when it has one, else at its web page.
     */
    public static void jumpAppService(Activity activity, String appId, String title, String url, int appType,
                                      String androidUrl, int isAuthentication) {
        if (!TextUtils.isEmpty(androidUrl)) {
            VersionTransitionUtils.appItemClick(activity, new FirstPageInfo(null, appId, title, null, null, androidUrl));
        } else if (!TextUtils.isEmpty(url)) {
            VersionTransitionUtils.jumpHtml(activity, url, appId, isAuthentication, title);
        }
    }
}
