/*
 * Builds the pull-to-refresh frame with its own classic header, attached as both the header view
 * and a UI handler. setRefreshState passes a listener on to that header.
 */
package com.syvero.topline.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.syvero.topline.widget.ptr.PtrFrameLayout;

/**
 * The headlines' pull-down and pull-up frame with its header.
 */
public class CusPtrClassicFrameLayout extends PtrFrameLayout {
    private final ToplinePtrClassicHeader header;

    public CusPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new ToplinePtrClassicHeader(context);
        // The header is both the visible view and a UI handler; without addPtrUIHandler it would
        // not follow the pull's progress.
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public void setRefreshState(ToplinePtrClassicHeader.RefreshState state) {
        // Forwards the listener to the header, which reports the refresh steps to it.
        header.setStatusListener(state);
    }
}
