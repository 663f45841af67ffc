package com.syvero.topline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.topline.R;

/**
 * The page shown when there is no news: an image that reloads, and a hint of a failed load.
 */
public class ToplineEmptyView extends LinearLayout {
    private final View hint;

    public ToplineEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.topline_empty_view, this);
        hint = findViewById(R.id.topline_empty_hint);
    }

    public View getEmptyImg() {
        return findViewById(R.id.topline_empty);
    }

    public void setEmptyHintRLVisibility() {
        hint.setVisibility(VISIBLE);
    }

    public void setEmptyHintRLGone() {
        hint.setVisibility(GONE);
    }
}
