/*
 * A TextView that shows a count, which setMsg sets as plain text, so any string shows exactly as
 * given.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A count bubble over an icon.
 */
public class DragBubbleView extends TextView {
    public DragBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMsg(String msg) {
        setText(msg);
    }
}
