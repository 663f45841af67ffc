// Stand-in for the marquee library's MarqueeFactory: turns data items into the views shown by a MarqueeView.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    private final Context mContext;
    private final List<T> mViews = new ArrayList<>();
    private MarqueeView mMarqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    public void setData(List<E> datas) {
        mViews.clear();
        if (datas != null) {
            for (E data : datas) {
                mViews.add(generateMarqueeItemView(data));
            }
        }
        if (mMarqueeView != null) {
            mMarqueeView.showViews(mViews);
        }
    }

    protected abstract T generateMarqueeItemView(E data);

    void attachTo(MarqueeView marqueeView) {
        mMarqueeView = marqueeView;
    }

    List<T> getViews() {
        return mViews;
    }
}
