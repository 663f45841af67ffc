package com.syvero.topline.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull down to refresh (ultra-ptr's frame) and, in LOAD_MORE or BOTH mode, pull up at the end of
 * the content to load more.
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {
    public enum Mode {
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    private final Indicator indicator = new Indicator();
    private final int touchSlop;
    private Mode mode = Mode.REFRESH;
    private PtrDefaultHandler2 handler;
    private float downY;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPtrIndicator(indicator);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setPtrHandler(final PtrDefaultHandler2 handler) {
        this.handler = handler;
        super.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                return (mode == Mode.REFRESH || mode == Mode.BOTH)
                        && handler.checkCanDoRefresh(PtrFrameLayout.this, content, header);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }

    public Indicator getPtrIndicator() {
        return indicator;
    }

    /**
     * A gesture starts as a pull from the top; one that lifts more than the touch slop above where
     * it went down, with the content at its end, loads more.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            indicator.header = true;
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && handler != null && !isRefreshing()
                && (mode == Mode.LOAD_MORE || mode == Mode.BOTH) && downY - e.getY() > touchSlop
                && handler.checkCanDoLoadMore(this, getContentView(), null)) {
            indicator.header = false;
            handler.onLoadMoreBegin(this);
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * Where the frame stands; isHeader tells a pull from the top from a load at the end.
     */
    public static class Indicator extends PtrIndicator {
        private boolean header = true;

        public boolean isHeader() {
            return header;
        }
    }
}
