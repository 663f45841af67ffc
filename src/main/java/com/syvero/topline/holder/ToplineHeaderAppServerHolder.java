/*
 * Binds a header row that shows app-service entries in a four-column grid. Each bind builds a
 * fresh adapter wired to the base holder's click listener, and later refresh events go to
 * whichever adapter was built last.
 */
package com.syvero.topline.holder;

import android.content.Context;
import android.view.View;

import com.syvero.toon.common.rxevent.RefreshIndicatorEvent;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.topline.R;
import com.syvero.topline.adapter.ToplineAppServicedapter;
import com.syvero.topline.bean.AppServiceBean;
import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯header appserver holder
 *
 */
public class ToplineHeaderAppServerHolder extends ToplineBaseHolder {

    private NoScrollGridView gridview;
    private ToplineAppServicedapter appdapter;		//app应用adapter

    public ToplineHeaderAppServerHolder(View inflate, Context mContext, OnItemClickAPP onClick) {
        super(inflate, mContext, onClick);
        gridview = ViewHolder.get(inflate, R.id.gridview);
        // The column count is fixed at four whatever the number of entries.
        gridview.setNumColumns(4);
    }

    @Override
    public void bindHolder(ToplineHeaderBean appBean, int position) {
        super.bindHolder(appBean, position);
        List<AppServiceBean> list = appBean.getAppServiceBeansList();
        // A new adapter is created on every bind, so the field that updateTrendsMessage reads
        // always points at the adapter for the most recent bean.
        appdapter = new ToplineAppServicedapter(mContext);
        appdapter.setOnItemClickApp(mApponClick);
        gridview.setAdapter(appdapter);
        // A null list from the bean becomes an empty ArrayList, so the cast below and setList
        // still receive a real list.
        if (list == null) {
            list = new ArrayList<>();
        }
        appdapter.setList((ArrayList<AppServiceBean>) list);
    }

    public void updateTrendsMessage(RefreshIndicatorEvent intent) {
    	// Before the first bindHolder the adapter is null, so events that arrive earlier are
    	// dropped.
    	if (appdapter != null) {
            appdapter.updateTrendsMessage(intent);
		}
    }
}
