/*
 * Binds one app group to a block laid out as a two-column vertical staggered grid under a small
 * title header. The layout manager and spacing are fixed once in the constructor. Each bindHolder
 * call replaces the RecyclerView's adapter with a new TypeCDAdapter wired to the shared click
 * listener. It then sets the divider by position, loads the group's apps, and has the base class
 * fill the header.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.TypeCDAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.SpaceItemDecoration;
import com.syvero.toonlib.db.FirstPageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类是首页部件view的holder 此类用于配置
 * 两列纵向瀑布流样式的recycleview布局，带有小标题的部件布局
 */
public class HomeTypeCDHolder extends HomepageBaseHolder {
    private LinearLayout tabTitle; //tab的小标题
    private View lineview;
    private TextView serviceType;
    private TextView serviceMore;
    private RecyclerView recycleview;
    private TypeCDAdapter cdAdapter;
    private ImageView ivBg;
    private View selectTv;


    public HomeTypeCDHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView, context, apponclick);
        tabTitle = ViewHolder.get(itemView, R.id.tab_title);
        lineview = ViewHolder.get(itemView, R.id.lineview);
        serviceType = ViewHolder.get(itemView, R.id.serviceType);
        serviceMore = ViewHolder.get(itemView, R.id.more);
        recycleview = ViewHolder.get(itemView, R.id.mRecyclerView);
        // Two spans stacked vertically, so items of unequal height pack into two columns.
        StaggeredGridLayoutManager sgm=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycleview.setLayoutManager(sgm);
        // This stays in the constructor because addItemDecoration appends to the RecyclerView's
        // decoration list; calling it on each bind would stack extra spacing with every rebind.
        recycleview.addItemDecoration(new SpaceItemDecoration(5));
        ivBg = ViewHolder.get(itemView, R.id.item_head_bg);
        selectTv = ViewHolder.get(itemView, R.id.tv_select);
    }

    @Override
    public void bindHolder(AppGroupsBean appBean, int position) {
        super.bindHolder(appBean, position);
        // A new adapter on every bind means no items from a previously bound group carry over.
        cdAdapter = new TypeCDAdapter(mContext);
        cdAdapter.setOnItemClickApp(mApponclick);
        recycleview.setAdapter(cdAdapter);
        //第一项不显示分隔线
        if (position==0){
            lineview.setVisibility(View.GONE);
        }else {
            lineview.setVisibility(View.VISIBLE);
        }
        List<FirstPageInfo> applist = appBean.getAppInfoList();
        if (applist!=null&& applist.size()>0){
            // Needs an ArrayList, since any other List implementation fails the cast with
            // ClassCastException; null or empty lists never reach the new adapter.
            cdAdapter.setList((ArrayList<FirstPageInfo>) applist);
        }
        setHeaderView(appBean, tabTitle,serviceType, serviceMore,ivBg,selectTv);
    }
}
