package com.syvero.content.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.content.bean.TrendsHomePageListItem;
import com.syvero.toon.adapter.ArrayListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The trends of a card page: title and time each; a row's tap goes to the listener, with the
 * trend as the row's tag. Every visitor (visitFeedId) sees the same rows.
 */
public class FrameTrendsAdapter extends ArrayListAdapter<TrendsHomePageListItem> {
    private final View.OnClickListener listener;

    public FrameTrendsAdapter(Activity activity, boolean isMine, String visitFeedId, View.OnClickListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void update(List<TrendsHomePageListItem> list) {
        setList(new ArrayList<>(list));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, android.R.layout.simple_list_item_2, null);
            convertView.setOnClickListener(listener);
        }
        TrendsHomePageListItem item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getTime());
        convertView.setTag(item);
        return convertView;
    }
}
