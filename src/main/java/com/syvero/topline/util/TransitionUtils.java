package com.syvero.topline.util;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.toonlib.business.homepageround.util.CommonUtils;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toonlib.db.FirstPageInfo;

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
     * A group's main page in the forum; feedId is the user's card in it, or null.
     */
    public static void jumpGroup(Activity activity, String feedId, String groupId) {
        new ForumFeedProvider().toForumMainActivity(activity, feedId, groupId);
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
