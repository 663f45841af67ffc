/*
 * Draws each settings or about row with the platform's two-line list item: the name on the first
 * line and the right text on the second.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toon.adapter.ArrayListAdapter;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;

/**
 * Rows of the settings and about lists: the name, and below it the row's text.
 */
public class SettingItemAdapter extends ArrayListAdapter<TNPUserCommonSettingItem> {

    public SettingItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing row view is inflated and a recycled one is reused; both texts are set
        // either way, so a reused row never keeps another item's text.
        if (convertView == null) {
            convertView = View.inflate(mContext, android.R.layout.simple_list_item_2, null);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(getItem(position).getRightText());
        return convertView;
    }
}
