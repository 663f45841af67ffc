package com.syvero.toonlib.business.homepageround.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home page's pull-to-refresh frame with its header, which reports the pull and the refresh
 * steps to the page.
 */
public class HomePtrClassicFrameLayout extends HomepageCusPtrClassicFrameLayout {
    private HomePtrClassicHeader header;

    public HomePtrClassicFrameLayout(Context context) {
        super(context);
        init();
    }

    public HomePtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        header = new HomePtrClassicHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public void setUiChangeListener(HomePtrClassicHeader.onUIChangeListener listener) {
        header.setUiChangeListener(listener);
    }

    public void setStatusListener(HomePtrClassicHeader.onStatusListener listener) {
        header.setStatusListener(listener);
    }
}
