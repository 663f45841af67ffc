/*
 * An image view that shows a downward arrow when opened and a rightward arrow when closed,
 * swapping the drawable on each call. It keeps no open or closed state of its own, so callers must
 * track which look was last applied.
 */
package com.syvero.jingjiaohui.views.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.syvero.toon.R;

public class JCompanyListItemArrow extends AppCompatImageView {

    //===============================================================================================
    public JCompanyListItemArrow(Context context) {
        super(context);
    }

    public JCompanyListItemArrow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JCompanyListItemArrow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //===============================================================================================
    public void open() {
        // The drawable is resolved through the view's context resources on every call, with no
        // caching in this class.
        setImageDrawable(getContext().getResources().getDrawable(R.drawable.j_company_list_item_arrow_down));
    }

    public void close() {
        setImageDrawable(getContext().getResources().getDrawable(R.drawable.j_company_list_item_arrow_right));
    }
}
