/*
 * Points the interact screens at their server host and opens a topic's list by the server path
 * that InteractListActivity loads.
 */
package com.syvero.interact.mutual;

import android.app.Activity;
import android.net.Uri;

import com.syvero.toon.common.utils.ToonMetaData;

/**
 * The interact server (news, topics, trends) and its screens.
 */
public final class InteractAssist {
    public static final String DOMAIN = ToonMetaData.TOON_DOMAIN.equals("") ? "api.interact.example" : "http://test-api.interact.example";

    private InteractAssist() {
    }

    public static void openTopicDetail(Activity activity, String subjectsId) {
        InteractListActivity.open(activity, "/interact/topic?subjectsId=" + Uri.encode(subjectsId));
    }
}
