package com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh;

import android.view.View;

/**
 * A view that refreshes its content when pulled; its listener hears the pulls.
 */
public abstract class PullToRefreshBase<T extends View> {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
