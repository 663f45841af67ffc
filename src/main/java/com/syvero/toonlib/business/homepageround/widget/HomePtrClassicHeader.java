/*
 * The pull-to-refresh header extends the library's classic header. Each override calls super
 * first, so the default header still updates, then forwards the event to an optional listener.
 * Position changes go to onUIChangeListener as a pixel offset, and the four refresh steps go to
 * onStatusListener.
 */
package com.syvero.toonlib.business.homepageround.widget;

import android.content.Context;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * The pull-to-refresh header; it tells its listeners how far the page is pulled and where the
 * refresh stands.
 */
public class HomePtrClassicHeader extends PtrClassicDefaultHeader {
    /**
     * Both listeners stay null until set, and every callback checks for null, so an unset listener
     * simply gets nothing.
     */
    private onUIChangeListener uiChangeListener;
    private onStatusListener statusListener;

    public interface onUIChangeListener {
        /**
         * Receives PtrIndicator.getCurrentPosY, the header's current pull offset in pixels, which
         * is 0 when the page rests unpulled.
         */
        void currentPos(int posyPx);
    }

    public interface onStatusListener {
        void onUIRefreshPrepare();

        void onUIRefreshBegin();

        void onUIRefreshComplete();

        void onUIReset();
    }

    public HomePtrClassicHeader(Context context) {
        super(context);
    }

    public void setUiChangeListener(onUIChangeListener listener) {
        uiChangeListener = listener;
    }

    public void setStatusListener(onStatusListener listener) {
        statusListener = listener;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        super.onUIReset(frame);
        if (statusListener != null) {
            statusListener.onUIReset();
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        super.onUIRefreshPrepare(frame);
        if (statusListener != null) {
            statusListener.onUIRefreshPrepare();
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        super.onUIRefreshBegin(frame);
        if (statusListener != null) {
            statusListener.onUIRefreshBegin();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        super.onUIRefreshComplete(frame);
        if (statusListener != null) {
            statusListener.onUIRefreshComplete();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        super.onUIPositionChange(frame, isUnderTouch, status, indicator);
        if (uiChangeListener != null) {
            // Called on every move of the frame, so the listener sees each offset while the page
            // is pulled or springs back.
            uiChangeListener.currentPos(indicator.getCurrentPosY());
        }
    }
}
