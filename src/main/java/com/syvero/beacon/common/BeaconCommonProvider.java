package com.syvero.beacon.common;

import android.app.Activity;

import com.syvero.feed.provider.FeedProvider;
import com.syvero.jingjiaohui.router.FrameModuleRouter;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * The card module as the beacon screens reach it: cards by feed id, and a card's page.
 */
public class BeaconCommonProvider {

    public static void obtainFeedList(List<String> feedIds, ModelListener<List<TNPFeed>> listener) {
        new FeedProvider().obtainFeedList(feedIds, listener, true);
    }

    public static void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {
        new FrameModuleRouter().openFrame(activity, visitFeedId, beVisitFeedId, backTitle);
    }
}
