/*
 * Binds one home-page row that shows a section header above a two-column, non-scrolling grid of
 * the group's apps, filled through TypePAdapter. Setup and binding follow the same order as the
 * other grid holders. The columns are fixed in the constructor. Each bind then creates a new
 * adapter, toggles the divider, sets the app list when it is non-empty and finally calls
 * setHeaderView.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.TypePAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.db.FirstPageInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeTypePHolder extends HomepageBaseHolder {
    private View lineview;
    private NoScrollGridView gridview;
    private TypePAdapter bAdapter;
    private TextView serviceMore;
    private TextView serviceType;
    private LinearLayout tabTitle;
    private ImageView ivBg;
    private View selectTv;

    public HomeTypePHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView, context, apponclick);
        tabTitle = ViewHolder.get(itemView, R.id.tab_title);
        lineview = ViewHolder.get(itemView, R.id.lineview);
        serviceType = ViewHolder.get(itemView, R.id.serviceType);
        serviceMore = ViewHolder.get(itemView, R.id.more);
        gridview = ViewHolder.get(itemView, R.id.gridview);
        // Two columns, as in HomeTypeMHolder, but the cells are built by TypePAdapter.
        gridview.setNumColumns(2);
        ivBg = ViewHolder.get(itemView, R.id.item_head_bg);
        selectTv = ViewHolder.get(itemView, R.id.tv_select);
    }

    @Override
    public void bindHolder(AppGroupsBean appBean, int position) {
        super.bindHolder(appBean, position);
        // A new adapter per bind carries no items over from the previous group.
        bAdapter = new TypePAdapter(mContext);
        bAdapter.setOnItemClickApp(mApponclick);
        gridview.setAdapter(bAdapter);
        if (position == 0) {
            lineview.setVisibility(View.GONE);
        } else {
            lineview.setVisibility(View.VISIBLE);
        }
        List<FirstPageInfo> applist = appBean.getAppInfoList();
        if (applist != null && applist.size() > 0) {
            // The cast requires an ArrayList from getAppInfoList, or it throws ClassCastException.
            // A null or empty list leaves the adapter without data.
            bAdapter.setList((ArrayList<FirstPageInfo>) applist);
        }
        // Header setup runs last, after the grid already has its adapter.
        setHeaderView(appBean, tabTitle, serviceType, serviceMore, ivBg, selectTv);

    }
}
