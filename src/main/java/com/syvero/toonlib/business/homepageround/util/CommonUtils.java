/*
 * Holds static helpers that start screens; the private constructor keeps the class from being
 * instantiated.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toonlib.business.homepageround.view.SearchNoticeActivity;

public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * Opens the search screen for the given kind of search and card.
     */
    public static void openSearchNoticeActivity(Activity activity, String searchType, String feedId, int requestCode) {
        // The screen is started for a result, so the calling activity gets the outcome in
        // onActivityResult under requestCode. The search type and feed id travel as intent extras.
        activity.startActivityForResult(new Intent(activity, SearchNoticeActivity.class)
                .putExtra(SearchNoticeActivity.EXTRA_SEARCH_TYPE, searchType)
                .putExtra(SearchNoticeActivity.EXTRA_FEED_ID, feedId), requestCode);
    }
}
