/*
 * Binds one app group to a block shown as a single-column grid under a small title header. The
 * constructor looks up the child views once. Each bindHolder call builds a new TypeFAdapter with
 * the shared click listener and sets the divider by position. It then loads the group's apps and
 * lastly lets the base class fill the header.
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
import com.syvero.toonlib.business.homepageround.adapter.TypeFAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.db.FirstPageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类是首页部件view的holder 此类用于配置
 * 单列网格样式的布局，带有小标题的部件布局
 */

public class HomeTypeFHolder extends HomepageBaseHolder {
    private LinearLayout tabTitle; //tab的小标题
    private View lineview;
    private TextView serviceType;
    private TextView serviceMore;
    private NoScrollGridView gridview;
    private TypeFAdapter bAdapter;
    private ImageView ivBg;
    private View selectTv;

    public HomeTypeFHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView, context, apponclick);
        tabTitle = ViewHolder.get(itemView, R.id.tab_title);
        lineview = ViewHolder.get(itemView, R.id.lineview);
        serviceType = ViewHolder.get(itemView, R.id.serviceType);
        serviceMore = ViewHolder.get(itemView, R.id.more);
        gridview = ViewHolder.get(itemView, R.id.gridview);
        // One column gives full-width rows; HomeTypeBHolder has the same structure with two.
        gridview.setNumColumns(1);
        ivBg = ViewHolder.get(itemView, R.id.item_head_bg);
        selectTv = ViewHolder.get(itemView, R.id.tv_select);
    }

    @Override
    public void bindHolder(AppGroupsBean appBean, int position) {
        super.bindHolder(appBean, position);
        bAdapter = new TypeFAdapter(mContext);
        bAdapter.setOnItemClickApp(mApponclick);
        gridview.setAdapter(bAdapter);
        //第一项不显示分隔线
        if (position==0){
            // Position 0 gives GONE and position 2 gives VISIBLE; setting both cases lets a later
            // rebind at a non-zero position show the line again.
            lineview.setVisibility(View.GONE);
        }else {
            lineview.setVisibility(View.VISIBLE);
        }
        List<FirstPageInfo> applist = appBean.getAppInfoList();
        if (applist!=null&& applist.size()>0){
            // The cast needs an ArrayList from getAppInfoList, otherwise it throws
            // ClassCastException; null or empty lists are not passed on.
            bAdapter.setList((ArrayList<FirstPageInfo>) applist);
        }
        setHeaderView(appBean, tabTitle,serviceType, serviceMore,ivBg,selectTv);
    }
}
