/*
 * Base holder for the sections of the home page's list. It keeps the context and the app-click
 * listener that every section type shares, and it fills a section's header from an AppGroupsBean.
 * Subclasses override bindHolder to draw their apps and pass their own header views to
 * setHeaderView.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

/**
 * A section of the home page; subclasses bind its apps, this class its header.
 */
public class HomepageBaseHolder extends RecyclerView.ViewHolder {
    protected Context mContext;
    protected OnItemClickAPP mApponclick;

    public HomepageBaseHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView);
        mContext = context;
        mApponclick = apponclick;
    }

    /**
     * Does nothing here, so a holder that does not override it shows only what its layout holds.
     */
    public void bindHolder(AppGroupsBean appBean, int position) {
    }

    /**
     * The header shows the group's title with its marker, its image behind, and "more" (which
     * opens the group's services) when the group offers it.
     */
    protected void setHeaderView(final AppGroupsBean appBean, LinearLayout tabTitle, TextView serviceType,
                                 TextView serviceMore, ImageView ivBg, View selectTv) {
        // A null or empty title hides both the title row and its marker, but the text is still set
        // on serviceType.
        boolean titled = !TextUtils.isEmpty(appBean.getGroupTitle());
        tabTitle.setVisibility(titled ? View.VISIBLE : View.GONE);
        selectTv.setVisibility(titled ? View.VISIBLE : View.GONE);
        serviceType.setText(appBean.getGroupTitle());
        serviceMore.setVisibility(appBean.isShowMore() ? View.VISIBLE : View.GONE);
        // A new listener replaces the old one on every bind, so a recycled holder reports the
        // current group's id. The listener is attached even while "more" is hidden.
        serviceMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mApponclick.onItemMore(appBean.getGroupId());
            }
        });
        // With no image the background is hidden, so a recycled holder does not keep the previous
        // group's picture.
        if (TextUtils.isEmpty(appBean.getImg())) {
            ivBg.setVisibility(View.GONE);
        } else {
            ivBg.setVisibility(View.VISIBLE);
            ToonImageLoader.getInstance().displayImage(appBean.getImg(), ivBg);
        }
    }
}
