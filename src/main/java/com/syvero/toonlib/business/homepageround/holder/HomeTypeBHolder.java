/*
 * Binds one app group to a block shown as a two-column grid under a small title header. The
 * constructor looks up every child view once. Each bindHolder call builds a new TypeBAdapter and
 * gives it the shared click listener. It then sets the divider by position, loads the group's
 * apps, and finally lets the base class fill the header.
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
import com.syvero.toonlib.business.homepageround.adapter.TypeBAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.db.FirstPageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类是首页部件view的holder 此类用于配置
 * 两列网格样式的布局，带有小标题的部件布局
 */
public class HomeTypeBHolder extends HomepageBaseHolder {
    private LinearLayout tabTitle; //tab的小标题
    private View lineview;
    private TextView serviceType;
    private TextView serviceMore;
    private NoScrollGridView gridview;
    private TypeBAdapter bAdapter;
    private ImageView ivBg;
    private View selectTv;


    public HomeTypeBHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView, context, apponclick);
        tabTitle = ViewHolder.get(itemView, R.id.tab_title);
        lineview = ViewHolder.get(itemView, R.id.lineview);
        serviceType = ViewHolder.get(itemView, R.id.serviceType);
        serviceMore = ViewHolder.get(itemView, R.id.more);
        gridview = ViewHolder.get(itemView, R.id.gridview);
        // Two columns is what separates this holder from HomeTypeFHolder, which sets one.
        gridview.setNumColumns(2);
        ivBg = ViewHolder.get(itemView, R.id.item_head_bg);
        selectTv = ViewHolder.get(itemView, R.id.tv_select);
    }

    @Override
    public void bindHolder(AppGroupsBean appBean, int position) {
        super.bindHolder(appBean, position);
        bAdapter = new TypeBAdapter(mContext);
        bAdapter.setOnItemClickApp(mApponclick);
        gridview.setAdapter(bAdapter);
        //第一项不显示分隔线
        if (position==0){
            // Position 0 gives GONE and position 3 gives VISIBLE; because both branches set the
            // value, a rebind at a non-zero position brings the line back.
            lineview.setVisibility(View.GONE);
        }else {
            lineview.setVisibility(View.VISIBLE);
        }
        List<FirstPageInfo> applist = appBean.getAppInfoList();
        if (applist!=null&& applist.size()>0){
            // The cast needs getAppInfoList to return an ArrayList, otherwise it throws
            // ClassCastException; a null or empty list skips setList.
            bAdapter.setList((ArrayList<FirstPageInfo>) applist);
        }
        setHeaderView(appBean, tabTitle,serviceType, serviceMore,ivBg,selectTv);
    }

}
