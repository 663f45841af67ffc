package com.syvero.forum.utils;

import android.view.View;

/**
 * A click listener for the forum's views: each tap goes to onViewClick.
 */
public abstract class ForumBasicOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    public abstract void onViewClick(View view);
}
