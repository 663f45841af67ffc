/*
 * Fills a "recommend-topic" header row with one inflated text view per topic in the module. Each
 * view sends the type string and its own topic bean to the shared tap listener.
 */
package com.syvero.topline.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.topline.R;
import com.syvero.topline.bean.HotTalkBean;
import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.listener.OnItemClickAPP;

/**
 * The "recommend-topic" row: one tappable name per topic.
 */
public class TopLineHotTalkHolder extends ToplineBaseHolder {
    private final ViewGroup topics;

    public TopLineHotTalkHolder(View itemView, Context context, OnItemClickAPP onClick) {
        super(itemView, context, onClick);
        topics = (ViewGroup) itemView.findViewById(R.id.hot_talk_topics);
    }

    @Override
    public void bindHolder(ToplineHeaderBean bean, int position) {
        super.bindHolder(bean, position);
        // Holders are reused, so the views from an earlier bind are removed first; otherwise the
        // names would pile up.
        topics.removeAllViews();
        // A module without a topic list leaves the row empty.
        if (bean.getHotTalkList() == null) {
            return;
        }
        for (final HotTalkBean topic : bean.getHotTalkList()) {
            // Inflates without attaching, so the parent's layout params apply, and then adds the
            // view by hand below.
            TextView item = (TextView) LayoutInflater.from(mContext).inflate(R.layout.top_line_hot_talk_item, topics, false);
            item.setText(topic.getTopicName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type string is the same as the module type, so the listener can tell a
                    // topic tap from an app tap.
                    mApponClick.onitemClick("recommend-topic", topic);
                }
            });
            topics.addView(item);
        }
    }
}
