/*
 * Binds devices to item_beacon_card rows, each showing the card's title and avatar. The list is
 * held by reference and can be swapped with setData.
 */
package com.syvero.beacon.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.beacon.R;
import com.syvero.beacon.user.bean.TNPBeaconDeviceDetailResult;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

/**
 * The cards that a shake found: avatar and title each.
 */
public class BeaconShakeShakeAdapter extends BaseAdapter {
    private final Activity mActivity;
    private List<TNPBeaconDeviceDetailResult> mList;

    public BeaconShakeShakeAdapter(Activity activity, List<TNPBeaconDeviceDetailResult> list) {
        mActivity = activity;
        mList = list;
    }

    /**
     * Only replaces the reference; the rows change only after the host calls notifyDataSetChanged.
     */
    public void setData(List<TNPBeaconDeviceDetailResult> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before any results arrive.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TNPBeaconDeviceDetailResult getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row keeps its inflated layout; only a missing one is inflated, without
            // attaching it to the parent.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_beacon_card, parent, false);
        }
        TNPBeaconDeviceDetailResult device = getItem(position);
        ((TextView) ViewHolder.get(convertView, R.id.tv_beacon_card_title)).setText(device.getTitle());
        ToonImageLoader.getInstance().displayImage(device.getAvatarId(), (ImageView) ViewHolder.get(convertView, R.id.iv_beacon_card_avatar));
        return convertView;
    }
}
