package com.syvero.forum.view;

import android.content.Context;
import android.util.AttributeSet;

import com.syvero.toon.common.ui.view.NoScrollListView;

/**
 * The forum's list inside a scrolling page.
 */
public class MyListView extends NoScrollListView {
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
