package com.syvero.forum.mutual;

import android.app.Activity;

/**
 * Creating forums. This edition's forums are set up by the fair (ContentModuleRouter's switch is
 * off, and the pages hide their create buttons), so there is no create screen to open and no new
 * forum to show.
 */
public class OpenForumAssist {

    public void openCreateForumActivity(Activity activity, String cardFeedId, String type, String source, int requestCode) {
    }

    public void showCreateForumSuccessView(Activity activity, String forumId, String feedId, String recommend, int requestCode) {
    }
}
