/*
 * Shows a card page's apps in a grid, with the title and icon of one FirstPageInfo in each cell.
 * The bubble map is only stored here and handed back through getBubbleList.
 */
package com.syvero.toon.business.frame.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.db.dao.entity.BubbleDetail;
import com.syvero.toon.R;
import com.syvero.toon.adapter.ArrayListAdapter;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.db.FirstPageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The apps of a card page's grid: icon and title each.
 */
public class MyFrameAppPluginAdapter extends ArrayListAdapter<FirstPageInfo> {
    private final HashMap<Long, BubbleDetail> bubbles;

    public MyFrameAppPluginAdapter(Context context, List<FirstPageInfo> apps, HashMap<Long, BubbleDetail> bubbles) {
        super(context);
        // Copies apps, so clear() empties this adapter's own list and not the caller's. A null
        // apps list throws here.
        mList = new ArrayList<>(apps);
        this.bubbles = bubbles;
    }

    public HashMap<Long, BubbleDetail> getBubbleList() {
        return bubbles;
    }

    /**
     * Leaves the bubble map as it is and removes only the cells.
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new cell comes from item_frame_app, and ViewHolder.get then looks up its title and
            // icon whether the cell is new or recycled.
            convertView = View.inflate(mContext, R.layout.item_frame_app, null);
        }
        FirstPageInfo app = getItem(position);
        ((TextView) ViewHolder.get(convertView, R.id.frame_app_title)).setText(app.getAppTitle());
        // Each bind sets the current app's icon URL on the cell, so a recycled cell is given the
        // new app's icon.
        ToonImageLoader.getInstance().displayImage(app.getAppIcon(), (ImageView) ViewHolder.get(convertView, R.id.frame_app_icon));
        return convertView;
    }
}
