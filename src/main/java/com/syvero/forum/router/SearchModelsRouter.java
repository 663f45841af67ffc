package com.syvero.forum.router;

import android.app.Activity;

import com.syvero.toonlib.business.homepageround.util.CommonUtils;

/**
 * The forum's way to the app's search screen.
 */
public class SearchModelsRouter {

    public void skipToSerachActivity(Activity activity, String searchType, int requestCode) {
        CommonUtils.openSearchNoticeActivity(activity, searchType, null, requestCode);
    }
}
