/*
 * Opens the collection list screen, MyCollectionActivity, from the calling activity.
 */
package com.syvero.toon.router;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.router.provider.collection.MyCollectionActivity;

/**
 * The signed-in user's collections.
 */
public class CollectionModuleRouterFrame {

    public void openMyCollectionActivity(Activity activity, int type) {
        activity.startActivity(new Intent(activity, MyCollectionActivity.class));
    }
}
