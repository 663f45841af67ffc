/*
 * Base for the header rows. It keeps the context and the tap listener for subclasses, which fill
 * their row in bindHolder.
 */
package com.syvero.topline.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.listener.OnItemClickAPP;

/**
 * A module row of the headlines' header; its taps go to mApponClick.
 */
public abstract class ToplineBaseHolder extends RecyclerView.ViewHolder {
    protected Context mContext;
    protected OnItemClickAPP mApponClick;

    public ToplineBaseHolder(View itemView, Context context, OnItemClickAPP onClick) {
        super(itemView);
        mContext = context;
        mApponClick = onClick;
    }

    /**
     * Does nothing by default; subclasses call it first and then bind their own views.
     */
    public void bindHolder(ToplineHeaderBean bean, int position) {
    }
}
