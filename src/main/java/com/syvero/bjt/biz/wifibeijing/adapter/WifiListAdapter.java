/*
 * Binds access points to item_wifi_ap rows, one per point. Each row shows the network name, marked
 * when it equals the joined network's name, and a signal icon chosen from the strength. The list
 * and the joined name are set from outside and read each time a row is bound.
 */
package com.syvero.bjt.biz.wifibeijing.adapter;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.bjt.biz.wifibeijing.sdk.WkAccessPoint;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The other access points near by: name, signal, and which one is joined.
 */
public class WifiListAdapter extends BaseAdapter {
    /**
     * calculateSignalLevel with 4 levels returns 0 to 3, which indexes this array. Levels 0 and 1
     * share the low icon, so an access point at level 1 looks the same as one at level 0.
     */
    private static final int[] LEVEL_ICONS = {R.drawable.wifi_low, R.drawable.wifi_low, R.drawable.wifi_middle, R.drawable.ic_wifi_hight};
    private final Context context;
    /**
     * Starts empty so getCount works before setList. setList replaces the reference, and rows
     * change only after notifyDataSetChanged.
     */
    private List<WkAccessPoint> list = new ArrayList<>();
    /**
     * Stays null until set, and then no row is marked as joined.
     */
    private String connectedSSID;

    public WifiListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<WkAccessPoint> list) {
        this.list = list;
    }

    public List<WkAccessPoint> getList() {
        return list;
    }

    public void setConnectedSSID(String connectedSSID) {
        this.connectedSSID = connectedSSID;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public WkAccessPoint getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent; a recycled row is reused as it is and only rebound.
            convertView = View.inflate(context, R.layout.item_wifi_ap, null);
        }
        WkAccessPoint ap = getItem(position);
        // An exact text match, so the joined name must have the same form as the access point's
        // name; a null joined name never matches.
        boolean connected = ap.getSSID().equals(connectedSSID);
        ((TextView) ViewHolder.get(convertView, R.id.tv_wifi_ssid)).setText(connected ? ap.getSSID() + "  已连接" : ap.getSSID());
        ((ImageView) ViewHolder.get(convertView, R.id.iv_wifi_level)).setImageResource(LEVEL_ICONS[WifiManager.calculateSignalLevel(ap.getRssi(), 4)]);
        return convertView;
    }
}
