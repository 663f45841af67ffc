package com.syvero.toonlib.business.homepageround.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * The home page's banner; the pull-to-refresh frame around it leaves its sideways swipes alone.
 */
public class HomepageBanner extends Banner {
    public HomepageBanner(Context context) {
        super(context);
    }

    public HomepageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentView(HomepageCusPtrClassicFrameLayout refreshFrame) {
        if (refreshFrame != null) {
            refreshFrame.disableWhenHorizontalMove(true);
        }
    }
}
