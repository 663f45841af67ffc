package com.syvero.topline.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.syvero.topline.widget.CusPtrClassicFrameLayout;
import com.youth.banner.Banner;

/**
 * The headlines' banner; the pull-to-refresh frame around it leaves its sideways swipes alone.
 */
public class ToplineBanner extends Banner {
    public ToplineBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentView(CusPtrClassicFrameLayout refreshFrame) {
        refreshFrame.disableWhenHorizontalMove(true);
    }
}
