package com.syvero.forum.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.forum.view.ForumMainActivity;

/**
 * Opens forums.
 */
public class ForumFeedProvider {

    /**
     * The main page of the forum groupFeedId, as the signed-in user sees it (cardFeedId, the
     * user's card in it, may be empty: the forum server knows the user's place).
     */
    public void toForumMainActivity(Activity activity, String cardFeedId, String groupFeedId) {
        activity.startActivity(new Intent(activity, ForumMainActivity.class).putExtra(ForumMainActivity.EXTRA_GROUP_FEED_ID, groupFeedId));
    }
}
