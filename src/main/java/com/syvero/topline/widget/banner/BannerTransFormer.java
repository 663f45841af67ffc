package com.syvero.topline.widget.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages shrink a little as they slide away from the middle.
 */
public class BannerTransFormer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    public BannerTransFormer(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        float scale = 1 - (1 - MIN_SCALE) * Math.min(1, Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
