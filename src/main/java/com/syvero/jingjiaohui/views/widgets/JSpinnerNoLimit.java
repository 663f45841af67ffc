/*
 * Same open and closed behavior as JSpinner, but it inflates the j_spinner_no_limit layout, which
 * must expose the same j_spinner_tv and j_spinner_iv ids. The open look uses a highlight color and
 * an up arrow; the closed look uses a dark color and a down arrow. Only the two-argument
 * constructor builds the child views, so setTitle and switchStatus need an instance created that
 * way.
 */
package com.syvero.jingjiaohui.views.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;

public class JSpinnerNoLimit extends FrameLayout {

    private TextView       tvTitle;
    private ImageView      ivArrow;

    //===============================================================================================
    private boolean isOpen;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * Toggles the flag and repaints in one step. From closed it applies the highlight color and
     * the up arrow; from open it restores the dark color and the down arrow.
     */
    public void switchStatus() {
        if(isOpen) {
            isOpen = false;
            setStatusClose();
        } else {
            isOpen = true;
            setStatusOpen();
        }
    }

    private void setStatusOpen() {
        tvTitle.setTextColor(getContext().getResources().getColor(com.syvero.db.R.color.c3));
        ivArrow.setImageResource(R.drawable.j_company_list_item_arrow_up);
    }

    private void setStatusClose() {
        tvTitle.setTextColor(getContext().getResources().getColor(R.color.tmp_font_222222));
        ivArrow.setImageResource(R.drawable.j_company_list_item_arrow_down);
    }

    //===============================================================================================
    public JSpinnerNoLimit(Context context) {
        super(context);
    }

    public JSpinnerNoLimit(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The casts need j_spinner_tv to be a TextView and j_spinner_iv an ImageView. If an id is
        // missing, findViewById leaves that field null.
        View inner = LayoutInflater.from(context).inflate(R.layout.j_spinner_no_limit, null);
        tvTitle = (TextView) inner.findViewById(R.id.j_spinner_tv);
        ivArrow = (ImageView) inner.findViewById(R.id.j_spinner_iv);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        addView(inner, param);
    }

    public JSpinnerNoLimit(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //===============================================================================================
    public void setTitle(String text) {
        tvTitle.setText(text);
    }
}
