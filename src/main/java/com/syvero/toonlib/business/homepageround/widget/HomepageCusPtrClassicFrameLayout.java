/*
 * A PtrFrameLayout subclass with one constructor for code and one for XML; it adds no behaviour
 * and serves as the shared frame type for the home page's refresh frame and banner.
 */
package com.syvero.toonlib.business.homepageround.widget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The home page's pull-to-refresh frame.
 */
public class HomepageCusPtrClassicFrameLayout extends PtrFrameLayout {
    public HomepageCusPtrClassicFrameLayout(Context context) {
        super(context);
    }

    public HomepageCusPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
