/*
 * Binds the headline news to the rows of a RecyclerView. The presenter hands over its whole item
 * list through update or updateLikeCommentList. The adapter copies that list, redraws every row,
 * and sends taps to the listener it was given.
 */
package com.syvero.topline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;
import com.syvero.topline.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The news list: each item's title and its like and comment counts; a tap goes to the listener.
 */
public class ToplineNewsMainAdapter extends RecyclerView.Adapter<ToplineNewsMainAdapter.NewsHolder> {
    private final Context mContext;
    private final OnTrendsItemClickListener mListener;
    /**
     * Starts empty, so the list shows no rows until the first update.
     */
    private List<TrendsHomePageListItem> mList = new ArrayList<>();

    public ToplineNewsMainAdapter(Context context, OnTrendsItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void update(List<TrendsHomePageListItem> list) {
        // Copies the list because the presenter keeps changing its own list; the rows change only
        // when update is called again.
        mList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void updateLikeCommentList(List<TrendsHomePageListItem> list) {
        // The count refresh takes the same path as a full update: copy the list and redraw every
        // row.
        update(list);
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsHolder(LayoutInflater.from(mContext).inflate(R.layout.topline_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsHolder holder, int position) {
        // The item is captured here so that a tap reports the item this row was bound to.
        final TrendsHomePageListItem item = mList.get(position);
        holder.title.setText(item.getTrends().getTitle());
        // The resource string takes two arguments, the like count first and then the comment
        // count.
        holder.counts.setText(mContext.getString(R.string.topline_like_comment, item.getLikeCount(), item.getCommentCount()));
        // A new listener is set on each bind because holders are recycled across positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class NewsHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView counts;

        NewsHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.news_title);
            counts = (TextView) itemView.findViewById(R.id.news_counts);
        }
    }
}
