package com.syvero.topline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.common.rxevent.RefreshIndicatorEvent;
import com.syvero.topline.R;
import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.holder.TopLineHotTalkHolder;
import com.syvero.topline.holder.ToplineBaseHolder;
import com.syvero.topline.holder.ToplineHeaderAppServerHolder;
import com.syvero.topline.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for the header modules. Each bean's module type picks the row layout and
 * holder.
 */
public class ToplineHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<ToplineHeaderBean> mList;
    protected OnItemClickAPP apponclick;
    private RefreshIndicatorEvent mEvent;

    public ToplineHeaderAdapter(Context context, OnItemClickAPP apponclick) {
        mContext = context;
        mList = new ArrayList<>();
        this.apponclick=apponclick;
    }

    public void setList(List<ToplineHeaderBean> list) {
        // A null argument becomes an empty list, so getItemCount returns 0 instead of failing.
        this.mList = list == null ? new ArrayList<ToplineHeaderBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 1000:
                viewHolder = new ToplineHeaderAppServerHolder(getHolderView(R.layout.topline_adapter_app_view, parent), mContext, apponclick);
                 break;
            case 1001:
                viewHolder = new TopLineHotTalkHolder(getHolderView(R.layout.top_line_hot_talk_layout, parent), mContext, apponclick);
                break;
            default:
                viewHolder = new ToplineHeaderAppServerHolder(getHolderView(R.layout.topline_adapter_app_view, parent), mContext, apponclick);
                break;

        }

        return viewHolder;
    }
    @Override
    public int getItemViewType(int position) {
        // Unmatched module types stay -1, and onCreateViewHolder's default branch turns them into
        // app-service rows.
        int type = -1;
        ToplineHeaderBean bean = mList.get(position);
        String moduleType = bean.getModuleType();
        switch (moduleType) {
            case "function-application":
                type = 1000;
                break;
            case "recommend-topic":
                type = 1001;
                break;
        }
        return type;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ToplineBaseHolder) {
            ((ToplineBaseHolder) holder).bindHolder(mList.get(position), position);
        }
            // Only app-service rows take the indicator event. mEvent is null until
            // updateTrendsMessage is first called.
            if (holder instanceof ToplineHeaderAppServerHolder) {
                ((ToplineHeaderAppServerHolder) holder).updateTrendsMessage(mEvent);
            }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    protected View getHolderView(int layoutId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }
    /**
     * Holders receive the event only in onBindViewHolder, so every row is rebound to pass it on.
     */
    public void updateTrendsMessage(RefreshIndicatorEvent intent) {
        mEvent = intent;
        notifyDataSetChanged();
    }


}
