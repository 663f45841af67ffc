/*
 * Shows plain text rows, one per post, titled and filled from the EXTRA_TITLE and EXTRA_POSTS
 * extras that the my-forum presenter puts on the Intent.
 */
package com.syvero.forum.view;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * The user's comments or topics in the forums, as the my-forum page hands them.
 */
public class MyForumPostsActivity extends BaseTitleActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_POSTS = "posts";

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return headerWithBack(container, getIntent().getStringExtra(EXTRA_TITLE)).build();
    }

    @Override
    public View onCreateContentView() {
        ListView list = new ListView(this);
        // Each string becomes one simple_list_item_1 row. MyForumPresenter always passes a list,
        // empty when it has no posts.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getIntent().getStringArrayListExtra(EXTRA_POSTS)));
        return list;
    }
}
