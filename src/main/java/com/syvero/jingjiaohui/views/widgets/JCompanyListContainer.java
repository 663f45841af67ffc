/*
 * A RelativeLayout that lets an outside listener decide whether it takes touch events away from
 * its children. With a listener set, the listener's answer is returned directly; without one, the
 * default layout behavior applies.
 */
package com.syvero.jingjiaohui.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class JCompanyListContainer extends RelativeLayout {

    private InterceptTouchListener mListener;

    public void setInterceptTouchListener(InterceptTouchListener listener){
        mListener = listener;
    }

    //===============================================================================================
    public JCompanyListContainer(Context context) {
        this(context, null);
    }

    public JCompanyListContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCompanyListContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //===============================================================================================
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When a listener is set, the superclass check is skipped entirely. Returning true hands
        // the rest of the gesture to this layout instead of its children.
        if(mListener != null) {
            return mListener.setInterceptTouchListener(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    //===============================================================================================
    public interface InterceptTouchListener{
        boolean setInterceptTouchListener(MotionEvent ev);
    }
}
