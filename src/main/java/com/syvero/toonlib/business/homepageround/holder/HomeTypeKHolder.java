/*
 * Binds one home-page row that shows a section header and an auto-scrolling image banner of the
 * group's apps. The constructor finds the views and gives the banner the refresh frame passed in
 * as its parent. bindHolder sets the divider and the header. Only for a non-empty app list does it
 * then configure the banner, install a click listener over that list and load the list into it.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.widget.HomepageBanner;
import com.syvero.toonlib.business.homepageround.widget.HomepageBannerInageLoader;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.toonlib.db.FirstPageInfo;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class HomeTypeKHolder extends HomepageBaseHolder {
    private View lineview;
    private HomepageBanner banner;
    private LinearLayout tabTitle;
    private TextView serviceType;
    private TextView serviceMore;
    private ImageView ivBg;
    private View selectTv;
    //刷新监听
    private HomepageCusPtrClassicFrameLayout mPtrFrame;//刷新ptrlistview

    public HomeTypeKHolder(View itemView, Context context, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, context, apponclick);
        lineview = ViewHolder.get(itemView, R.id.lineview);
        tabTitle = ViewHolder.get(itemView, R.id.tab_title);
        serviceType = ViewHolder.get(itemView, R.id.serviceType);
        serviceMore = ViewHolder.get(itemView, R.id.more);
        ivBg = ViewHolder.get(itemView, R.id.item_head_bg);
        selectTv = ViewHolder.get(itemView, R.id.tv_select);
        banner = ViewHolder.get(itemView, R.id.banner);
        // The refresh frame comes from the constructor argument, so the banner has it before any
        // bind happens.
        banner.setParentView(mPtrFrame);
    }

    @Override
    public void bindHolder(AppGroupsBean appBean, int position) {
        super.bindHolder(appBean, position);
        // Only the first row hides its divider.
        if (position == 0) {
            lineview.setVisibility(View.GONE);
        } else {
            lineview.setVisibility(View.VISIBLE);
        }
        // The header views go to the base class's setHeaderView together with the bound group.
        setHeaderView(appBean, tabTitle, serviceType, serviceMore, ivBg, selectTv);
        final List<FirstPageInfo> applist = appBean.getAppInfoList();
        // With a null or empty app list the banner is left as it was and gets no new listener or
        // data.
        if (applist != null && applist.size() > 0) {
            banner.setBannerStyle(1);
            //设置viewpager滑动是否禁止
            banner.setViewPagerIsScroll(true);
            //设置图片加载器
            banner.setImageLoader(new HomepageBannerInageLoader());
            // Each page stays 3000 ms before the banner moves on.
            banner.setDelayTime(3000);
            banner.setIndicatorGravity(6);

            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The banner position indexes straight into applist. Out-of-range positions,
                    // null entries and a missing listener are ignored rather than forwarded.
                    if (applist != null && position < applist.size()) {
                        FirstPageInfo fpi = applist.get(position);
                        if (fpi != null && mApponclick != null) {
                            mApponclick.onitemClick(fpi);
                        }
                    }
                }
            });
            // The data goes in last, after the style, loader, timing and listener are set.
            banner.update(applist);
        }
    }
}
