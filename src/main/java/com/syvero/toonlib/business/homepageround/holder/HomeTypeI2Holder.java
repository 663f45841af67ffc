/*
 * Holds the views of a home page block that scrolls text as a marquee beside an icon. The
 * constructor looks up the marquee, icon and divider, and prepares an image-loading configuration
 * and an inflater once per holder. bindHolder only passes the group and position on to the base
 * class.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.gongwen.marqueen.MarqueeView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.ToplineTwoBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

import java.util.List;

/**
 * 此类是首页部件view的holder 此类用于配置
 * 跑马灯样式的布局
 */
public class HomeTypeI2Holder extends HomepageBaseHolder {

    private List<ToplineTwoBean> toplineList;
    private ImageView imageView;
    private View lineview;
    private MarqueeView mSwitcher;
    private LayoutInflater inflater;
    private ToonDisplayImageConfig avatarOption;


    public HomeTypeI2Holder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView, context, apponclick);
        mSwitcher = ViewHolder.get(itemView, R.id.switcher);
        imageView = ViewHolder.get(itemView, R.id.iv_icon);
        lineview = ViewHolder.get(itemView, R.id.lineview);
        // While an image loads, the topline icon is shown; an empty URI and a failed load share
        // one gray fallback. Results are kept in both the memory and disk caches, and EXIF
        // parameters are taken into account.
        avatarOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.icon_bj_topline)///资源文件ID
                .showImageForEmptyUri(R.drawable.default_gray)///加载url为null的文件ID
                .showImageOnFail(R.drawable.default_gray)///加载失败的文件资源ID
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void bindHolder(AppGroupsBean appBean, int position) {
        super.bindHolder(appBean, position);
    }
}
