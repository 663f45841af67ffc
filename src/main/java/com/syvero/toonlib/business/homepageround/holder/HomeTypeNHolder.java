/*
 * Binds one home-page row that shows a section header above a horizontally scrolling list of the
 * group's apps. The constructor gives the RecyclerView a horizontal LinearLayoutManager once. Each
 * bindHolder attaches a new TypeNAdapter wired to the holder's click listener, toggles the divider
 * and fills the adapter when apps exist. It finishes with setHeaderView.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.TypeNAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.db.FirstPageInfo;

import java.util.List;

/**
 * 横向滑动
 */
public class HomeTypeNHolder extends HomepageBaseHolder {
    private View lineview;
    private RecyclerView mRecyclerView;
    private TypeNAdapter recycleViewAdapter;
    private LinearLayout tabTitle;
    private TextView serviceType;
    private TextView serviceMore;
    private ImageView ivBg;
    private View selectTv;

    public HomeTypeNHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView, context, apponclick);
        tabTitle = ViewHolder.get(itemView, R.id.tab_title);
        lineview = ViewHolder.get(itemView, R.id.lineview);
        serviceType = ViewHolder.get(itemView, R.id.serviceType);
        serviceMore = ViewHolder.get(itemView, R.id.more);
        mRecyclerView = ViewHolder.get(itemView, R.id.mRecyclerView);
        // The layout manager is set once per holder, so binds only swap the adapter.
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(mContext);
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManagers);
        ivBg = ViewHolder.get(itemView, R.id.item_head_bg);
        selectTv = ViewHolder.get(itemView, R.id.tv_select);
    }

    @Override
    public void bindHolder(AppGroupsBean appBean, int position) {
        super.bindHolder(appBean, position);
        // Replacing the adapter on every bind drops the previous group's items.
        recycleViewAdapter = new TypeNAdapter(mContext);
        recycleViewAdapter.setOnItemClickApp(mApponclick);
        mRecyclerView.setAdapter(recycleViewAdapter);
        List<FirstPageInfo> applist = appBean.getAppInfoList();
        // The divider is hidden only in the first row.
        if (position == 0) {
            lineview.setVisibility(View.GONE);
        } else {
            lineview.setVisibility(View.VISIBLE);
        }
        // Unlike in the grid holders, the list is passed without a cast, so any List
        // implementation works. A null or empty list leaves the adapter empty.
        if (applist != null && applist.size() > 0) {
            recycleViewAdapter.setList(applist);
        }
        setHeaderView(appBean, tabTitle, serviceType, serviceMore, ivBg, selectTv);

    }
}
