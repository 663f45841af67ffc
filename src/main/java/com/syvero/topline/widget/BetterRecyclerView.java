package com.syvero.topline.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The header's list: the home page's list that leaves sideways swipes to what it holds.
 */
public class BetterRecyclerView extends com.syvero.toonlib.business.homepageround.widget.BetterRecyclerView {
    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
