// Stand-in for the marquee library's MarqueeView: a ViewFlipper that flips through the views of a MarqueeFactory.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {
    private MarqueeFactory mFactory;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The interval is fixed here and overrides any flipInterval set in the layout; the
        // library's own attributes for interval and animations are not read.
        setFlipInterval(3000);
    }

    public void setInAndOutAnim(int inAnimResId, int outAnimResId) {
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
    }

    @SuppressWarnings("unchecked")
    public void setMarqueeFactory(MarqueeFactory factory) {
        if (mFactory != null && mFactory != factory) {
            mFactory.attachTo(null);
        }
        mFactory = factory;
        factory.attachTo(this);
        showViews(factory.getViews());
    }

    void showViews(List<? extends View> views) {
        removeAllViews();
        for (View view : views) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
    }
}
