/*
 * Binds one app group to a horizontally scrolling row under a small title header. The constructor
 * sets the spacing and a horizontal LinearLayoutManager once per holder. Each bindHolder call
 * attaches a new TypeEAdapter wired to the shared click listener and toggles the divider by
 * position. It then passes the group's apps and has the base class fill the header. Unlike the
 * grid holders, it hands the list over without casting it to ArrayList.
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
import com.syvero.toonlib.business.homepageround.adapter.TypeEAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.SpaceItemDecoration;
import com.syvero.toonlib.db.FirstPageInfo;

import java.util.List;

/**
 * 此类是首页部件view的holder 此类用于配置
 * 可以横向滑动的recycleview样式的布局，带有小标题的部件布局
 */
public class HomeTypeEHolder extends HomepageBaseHolder {

    private LinearLayout tabTitle; //tab的小标题
    private View lineview;
    private TextView serviceType;
    private TextView serviceMore;
    private RecyclerView mRecyclerView;
    private TypeEAdapter recycleViewAdapter;
    private ImageView ivBg;
    private View selectTv;


    public HomeTypeEHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView, context, apponclick);
        tabTitle = ViewHolder.get(itemView, R.id.tab_title);
        lineview = ViewHolder.get(itemView, R.id.lineview);
        serviceType = ViewHolder.get(itemView, R.id.serviceType);
        serviceMore = ViewHolder.get(itemView, R.id.more);
        // The spacing and layout manager below are applied to this view once per holder;
        // addItemDecoration appends, so repeating it during bind would pile up spacing on every
        // rebind.
        mRecyclerView = ViewHolder.get(itemView, R.id.mRecyclerView);
        //设置item的内容间距
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(13));
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(mContext);
        // HORIZONTAL orientation makes the row scroll sideways instead of down.
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManagers);
        ivBg = ViewHolder.get(itemView, R.id.item_head_bg);
        selectTv = ViewHolder.get(itemView, R.id.tv_select);
    }

    @Override
    public void bindHolder(AppGroupsBean appBean, int position) {
        super.bindHolder(appBean, position);
        // A fresh adapter on every bind, so nothing from the previously shown group lingers.
        recycleViewAdapter = new TypeEAdapter(mContext);
        recycleViewAdapter.setOnItemClickApp(mApponclick);
        mRecyclerView.setAdapter(recycleViewAdapter);
        List<FirstPageInfo> applist = appBean.getAppInfoList();
        //第一项不显示分隔线
        if (position==0){
            lineview.setVisibility(View.GONE);
        }else {
            lineview.setVisibility(View.VISIBLE);
        }
        if (applist!=null&& applist.size()>0){
            // The list is passed as it is, so any List implementation works; a null or empty list
            // skips this call.
            recycleViewAdapter.setList(applist);
        }
        setHeaderView(appBean, tabTitle,serviceType, serviceMore,ivBg,selectTv);
    }
}
