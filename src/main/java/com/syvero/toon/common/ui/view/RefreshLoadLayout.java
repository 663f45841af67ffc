/*
 * Wraps one scrolling child and turns a vertical drag, measured from finger down to finger up,
 * into a refresh or a load-more. dispatchTouchEvent picks the case, load sets the state and calls
 * onLoad, and finishLoad returns to idle. change reports each real change of state to
 * onStateChanged. Every touch still passes on to the child, so its own scrolling is unchanged.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a scrolling view: pulling it down at its top refreshes (while enabled), pulling it up at
 * its end loads more (while there is more). Each starts its state, which the listener hears of,
 * and lasts until finishLoad.
 */
public class RefreshLoadLayout extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_REFRESHING = 0x40000;
    public static final int STATE_LOADING_MORE = 0x80000;
    private EmptyLoadListener listener;
    private boolean enablePtr = true;
    private boolean hasMore = true;
    private int state = STATE_IDLE;
    /**
     * The y of the last ACTION_DOWN, against which the ACTION_UP is measured.
     */
    private float downY;

    public RefreshLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadListener(EmptyLoadListener listener) {
        this.listener = listener;
    }

    public void setIsEnablePtr(boolean enablePtr) {
        this.enablePtr = enablePtr;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * isRefresh is not read; either kind of load goes back to STATE_IDLE.
     */
    public void finishLoad(boolean isRefresh) {
        change(STATE_IDLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && getChildCount() > 0) {
            float pulled = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            View content = getChildAt(0);
            // A negative pull means the finger moved up. For example, with a slop of 8, down at
            // 500 and up at 300, the pull is -200, so load-more starts if more remains and the
            // child cannot scroll further down. The state check only blocks a second load-more, so
            // a load-more can replace a running refresh.
            if (pulled < -slop && hasMore && state != STATE_LOADING_MORE && !content.canScrollVertically(1)) {
                load(STATE_LOADING_MORE);
            } else if (pulled > slop && enablePtr && state != STATE_REFRESHING && !content.canScrollVertically(-1)) {
                load(STATE_REFRESHING);
            }
        }
        // Runs for every event, so the child always gets the touch whether or not a load started.
        return super.dispatchTouchEvent(event);
    }

    private void load(int loadState) {
        // The state changes before onLoad, so the listener already sees the new state inside
        // onLoad.
        change(loadState);
        if (listener != null) {
            listener.onLoad(this);
        }
    }

    private void change(int newState) {
        int oldState = state;
        state = newState;
        // Starting the same state twice sends no second notice.
        if (listener != null && oldState != newState) {
            listener.onStateChanged(this, newState, oldState);
        }
    }

    /**
     * Hears of the layout's loads; each method does nothing until overridden.
     */
    public static class EmptyLoadListener {
        public void onStateChanged(RefreshLoadLayout layout, int state, int oldState) {
        }

        public void onLoad(RefreshLoadLayout layout) {
        }
    }
}
