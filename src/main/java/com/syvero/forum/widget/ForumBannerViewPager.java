package com.syvero.forum.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The banner pager of the forum discovery tab.
 */
public class ForumBannerViewPager extends ViewPager {
    public ForumBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
