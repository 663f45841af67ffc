/*
 * Lists the home page's section groups: setList merges the incoming lists, keeps only styles named
 * in STYLES and redraws; getItemViewType turns a group's style into its index in STYLES, and
 * onCreateViewHolder maps that index back to a style to pick holder and layout. Every holder
 * shares the context and click listener, and bindHolder draws its group.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.HomepageRollBean;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeBHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeCDHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeEHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeFHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeI2Holder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeIHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeKHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeMHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeNHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypeOHolder;
import com.syvero.toonlib.business.homepageround.holder.HomeTypePHolder;
import com.syvero.toonlib.business.homepageround.holder.HomepageBaseHolder;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sections of the home page, each drawn by the holder of its style; a style the app does not
 * know is left out.
 */
public class HomepageDataRAdapter extends RecyclerView.Adapter<HomepageBaseHolder> {
    /**
     * Order matters: a style's index is its view type, read back by index in onCreateViewHolder,
     * so inserting a style shifts later ones. Example: I2 is index 5.
     */
    private static final List<String> STYLES = Arrays.asList("B", "CD", "E", "F", "I", "I2", "K", "M", "N", "O", "P");
    private final Context mContext;
    private final OnItemClickAPP mApponclick;
    private final List<AppGroupsBean> groups = new ArrayList<>();

    public HomepageDataRAdapter(Context context, OnItemClickAPP apponclick) {
        mContext = context;
        mApponclick = apponclick;
    }

    /**
     * Shows the special groups, then the app groups; a headline group without headlines of its own
     * rolls rollDatas.
     */
    public void setList(List<AppGroupsBean> appGroups, List<AppGroupsBean> specialGroups, List<HomepageRollBean> rollDatas) {
        // Cleared first so each call replaces the shown groups rather than appending.
        groups.clear();
        List<AppGroupsBean> all = new ArrayList<>();
        // Either list may be null; a null list adds nothing.
        if (specialGroups != null) {
            all.addAll(specialGroups);
        }
        if (appGroups != null) {
            all.addAll(appGroups);
        }
        for (AppGroupsBean group : all) {
            // A style not in STYLES, null included, is skipped; contains compares with equals, so
            // matching is case-sensitive.
            if (STYLES.contains(group.getGroupStyle())) {
                if ("I".equals(group.getGroupStyle()) && group.getRoll() != null
                        && (group.getRoll().getRollDatas() == null || group.getRoll().getRollDatas().isEmpty())) {
                    group.getRoll().setRollDatas(rollDatas);
                }
                groups.add(group);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a group of style K gives 6, which onCreateViewHolder maps back to K.
        return STYLES.indexOf(groups.get(position).getGroupStyle());
    }

    @Override
    public HomepageBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType must be an index into STYLES, as getItemViewType gives.
        String style = STYLES.get(viewType);
        switch (style) {
            case "CD":
                return new HomeTypeCDHolder(inflate(R.layout.homepage_group_list, parent), mContext, mApponclick);
            case "E":
                return new HomeTypeEHolder(inflate(R.layout.homepage_group_list, parent), mContext, mApponclick);
            case "N":
                return new HomeTypeNHolder(inflate(R.layout.homepage_group_list, parent), mContext, mApponclick);
            case "I":
                return new HomeTypeIHolder(inflate(R.layout.homepage_group_headline, parent), mContext, mApponclick);
            case "I2":
                return new HomeTypeI2Holder(inflate(R.layout.homepage_group_headline, parent), mContext, mApponclick);
            case "K":
                // Only K also gets the refresh frame, found by walking up from parent.
                return new HomeTypeKHolder(inflate(R.layout.homepage_group_banner, parent), mContext, mApponclick, refreshFrame(parent));
            case "B":
                return new HomeTypeBHolder(inflate(R.layout.homepage_group_grid, parent), mContext, mApponclick);
            case "F":
                return new HomeTypeFHolder(inflate(R.layout.homepage_group_grid, parent), mContext, mApponclick);
            case "M":
                return new HomeTypeMHolder(inflate(R.layout.homepage_group_grid, parent), mContext, mApponclick);
            case "O":
                return new HomeTypeOHolder(inflate(R.layout.homepage_group_grid, parent), mContext, mApponclick);
            // P lands here, and so would any style added to STYLES without its own case.
            default:
                return new HomeTypePHolder(inflate(R.layout.homepage_group_grid, parent), mContext, mApponclick);
        }
    }

    private View inflate(int layout, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the view itself; passing parent
        // still applies the layout's params.
        return LayoutInflater.from(mContext).inflate(layout, parent, false);
    }

    /**
     * The pull-to-refresh frame around the list, which the banner keeps from taking its swipes.
     */
    private static HomepageCusPtrClassicFrameLayout refreshFrame(View view) {
        // Starts at the view's own parent; from onCreateViewHolder the view is the RecyclerView,
        // so its ancestors are searched.
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof HomepageCusPtrClassicFrameLayout) {
                return (HomepageCusPtrClassicFrameLayout) parent;
            }
        }
        // With no enclosing frame, HomeTypeKHolder receives null.
        return null;
    }

    @Override
    public void onBindViewHolder(HomepageBaseHolder holder, int position) {
        holder.bindHolder(groups.get(position), position);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
