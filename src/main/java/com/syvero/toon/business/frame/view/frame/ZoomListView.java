/*
 * Tracks each drag in lastY and resizes the zoom view's layout height while the list rests at its
 * top. When the finger lifts, the view returns to the height captured by setZoomView. Every zoom
 * step and every scroll call report, which passes the zoom view's visible height to the listener.
 * Until setZoomView is called, touches go straight to the ListView.
 */
package com.syvero.toon.business.frame.view.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list whose zoom view (a part of its first header) grows while the list is pulled down at its
 * top and springs back on release. It tells its listener how much of the zoom view shows as it
 * scrolls or zooms.
 */
public class ZoomListView extends ListView implements AbsListView.OnScrollListener {
    private View zoomView;
    private int zoomHeight;
    private float lastY;
    private OnBehaviorChangedListener listener;

    public ZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
        // This is the rest height, so the layout params must hold a pixel height, not MATCH_PARENT
        // or WRAP_CONTENT.
        zoomHeight = zoomView.getLayoutParams().height;
    }

    public void setOnBehaviorChangedListener(OnBehaviorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomView != null) {
            int action = event.getActionMasked();
            // Zooms only when row 0 is visible and its top touches the list's top, that is, when
            // the list cannot scroll up any further.
            if (action == MotionEvent.ACTION_MOVE && getFirstVisiblePosition() == 0 && getChildCount() > 0
                    && getChildAt(0).getTop() == 0) {
                int height = zoomView.getLayoutParams().height;
                // Half the finger's travel, floored at the rest height: from 300 px, a 40 px move
                // down gives 320, and moving up never shrinks the view below 300.
                int zoomed = Math.max(zoomHeight, height + (int) (event.getY() - lastY) / 2);
                if (zoomed != height) {
                    zoom(zoomed);
                    lastY = event.getY();
                    // Consumed so the ListView does not scroll as well; when the height is
                    // unchanged, the event falls through and the list scrolls.
                    return true;
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                zoom(zoomHeight);
            }
            // Updated on every event, ACTION_DOWN included, so the next move is measured from
            // here.
            lastY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    private void zoom(int height) {
        zoomView.getLayoutParams().height = height;
        zoomView.requestLayout();
        report();
    }

    private void report() {
        if (listener != null && zoomView != null) {
            // Example: a header scrolled up 100 px, with the zoom view's bottom at 300 inside it,
            // gives 200; the value is 0 once row 0 leaves the screen and never drops below 0.
            int shown = getFirstVisiblePosition() == 0 && getChildCount() > 0 ? getChildAt(0).getTop() + zoomView.getBottom() : 0;
            listener.onBehaviorChanged(Math.max(0, shown));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        report();
    }

    public interface OnBehaviorChangedListener {
        void onBehaviorChanged(int height);
    }
}
