package com.syvero.topline.widget.ptr;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;

/**
 * What a pull does: by default the content refreshes when it is at its top and loads more when it
 * is at its end.
 */
public abstract class PtrDefaultHandler2 {

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return !content.canScrollVertically(1);
    }

    public abstract void onRefreshBegin(PtrFrameLayout frame);

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
