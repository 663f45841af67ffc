package com.syvero.toonlib.business.homepageround.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.solvotec.logger.log.ToonLog;
import com.syvero.toon.citycore.util.AppDisplayHelper;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthenticationIntroduceActivity;
import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.db.FirstPageInfo;

import java.util.HashMap;

/**
 * Opens what the home page's items point at.
 */
public final class VersionTransitionUtils {
    private static final String TAG = "VersionTransitionUtils";

    private VersionTransitionUtils() {
    }

    /**
     * An app's address is a toon:// route (its query gives the route's parameters, with the
     * activity as "activity" and "context"), a web page, or the class name of one of the app's
     * screens.
     */
    public static void appItemClick(Activity activity, FirstPageInfo item) {
        String url = item.getAppUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("toon://")) {
            Uri uri = Uri.parse(url);
            HashMap<String, Object> params = new HashMap<>();
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
            params.put("activity", activity);
            params.put("context", activity);
            AndroidRouter.open(uri.getScheme(), uri.getHost(), uri.getPath(), params).call();
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            jumpHtml(activity, url, item.getAppId(), 0, item.getAppTitle());
        } else {
            try {
                activity.startActivity(new Intent().setClassName(activity, url));
            } catch (ActivityNotFoundException e) {
                ToonLog.log_e(TAG, "no screen " + url);
            }
        }
    }

    public static void noticeClick(Context context, NoticeItem notice) {
        if (notice != null && !TextUtils.isEmpty(notice.getUrl())) {
            AppDisplayHelper.openWebView((Activity) context, notice.getUrl(), notice.getTitle());
        }
    }

    /**
     * Opens a web page; one that needs authentication (isAuthentication 1) opens the real-name
     * audit instead while the user is not certified.
     */
    public static void jumpHtml(Activity activity, String url, String appId, int isAuthentication, String title) {
        if (isAuthentication == 1 && !AuthCheckUtil.checkAuthed(RealNameAuthUtil.getInstance().readRealNameInfo())) {
            AuthenticationIntroduceActivity.startActivity(activity, isAuthentication);
            return;
        }
        AppDisplayHelper.openWebView(activity, url, title);
    }
}
