/*
 * Shows the signed-in user's beacon devices as a plain two-line list. The header and the ListView
 * are built in code by the BaseTitleActivity overrides. initDataForActivity then fetches the
 * devices for the stored user id, and showDevices turns each device into a title line and a detail
 * line. showDevices relies on onCreateContentView having already set mListView. A failed fetch
 * shows an error toast and leaves the list empty.
 */
package com.syvero.beacon.manager.view;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.syvero.beacon.R;
import com.syvero.beacon.manager.model.BeaconManagerModel;
import com.syvero.beacon.user.bean.TNPBeaconDeviceDetailResult;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The user's beacon devices: each with its card, its business, its uuid, major and minor and the
 * features it serves.
 */
public class BeaconDeviceMgrActivity extends BaseTitleActivity {
    private ListView mListView;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return headerWithBack(container, getString(R.string.beacon_device_mgr)).build();
    }

    @Override
    public View onCreateContentView() {
        mListView = new ListView(this);
        mListView.setId(R.id.lv_beacon_devices);
        return mListView;
    }

    @Override
    public void initDataForActivity() {
        // Results are observed on the main thread because showDevices sets the adapter on the
        // ListView.
        BeaconManagerModel.getMyBeaconDevices(SharedPreferencesUtil.getInstance().getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDevices, ToastUtil::showError);
    }

    private void showDevices(List<TNPBeaconDeviceDetailResult> devices) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (TNPBeaconDeviceDetailResult device : devices) {
            // Shake is listed before touch. Flag 3 shows both labels and flag 1 shows only touch.
            // With flag 2 alone, trim drops the trailing space that follows the shake label.
            String flags = ((device.getBusinessSupportFlag() & 2) != 0 ? getString(R.string.beacon_shake_shake) + " " : "")
                    + ((device.getBusinessSupportFlag() & 1) != 0 ? getString(R.string.beacon_touch_touch) : "");
            Map<String, String> row = new HashMap<>();
            // The title line reads business, then a full-width colon, then the card title.
            row.put("title", device.getBusiness() + "：" + device.getTitle());
            row.put("detail", device.getUuid() + " " + device.getMajor() + "/" + device.getMinor() + "  " + flags.trim());
            rows.add(row);
        }
        // The "title" and "detail" keys fill text1 and text2 of simple_list_item_2. Each load
        // builds a new adapter, which replaces every earlier row.
        mListView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
