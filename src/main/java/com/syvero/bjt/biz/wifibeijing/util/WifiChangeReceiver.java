/*
 * Receives Wi-Fi broadcasts and passes one status code to one of two static callbacks held by
 * WifiBeijingActivity. Radio and scan events go to callbackWifiState, and connection events go to
 * callbackNet. Each action handled here has its own branch, and any other action is ignored. A
 * callback that is null at that moment is skipped, so a broadcast that arrives while no screen has
 * set it is dropped.
 */
package com.syvero.bjt.biz.wifibeijing.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.syvero.bjt.biz.wifibeijing.presenter.WifiBeijingPresenter;
import com.syvero.bjt.biz.wifibeijing.view.WifiBeijingActivity;

import java.util.List;

/**
 * Turns the system's Wi-Fi broadcasts into the public WLAN screen's status codes: "1" Wi-Fi is
 * off; after a scan "4" MyBeijing is near, "3" only other networks are; "5" MyBeijing is joined,
 * "6" another network is; "7" the network was left.
 */
public class WifiChangeReceiver extends BroadcastReceiver {

    public interface StatusCallback {
        void onWifiStateChanged(String statusCode);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // Only the disabled state is reported; enabling, enabled or a missing extra (read as
            // -1) send nothing.
            if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1) == WifiManager.WIFI_STATE_DISABLED) {
                tell(WifiBeijingActivity.callbackWifiState, "1");
            }
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            List<ScanResult> results = wifiManager.getScanResults();
            // A null or empty scan list sends no code, so the screen keeps its previous state.
            if (results != null && !results.isEmpty()) {
                boolean myBeijing = false;
                for (ScanResult result : results) {
                    // The |= keeps the flag once any result matches, so further or duplicate
                    // matches change nothing.
                    myBeijing |= WifiBeijingPresenter.MY_BEIJING.equals(result.SSID);
                }
                tell(WifiBeijingActivity.callbackWifiState, myBeijing ? "4" : "3");
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info != null && info.isConnected()) {
                String ssid = WifiBeijingPresenter.connectedSSID(wifiManager);
                // The SSID comes from the presenter's lookup on the WifiManager, not from the
                // broadcast's NetworkInfo.
                tell(WifiBeijingActivity.callbackNet, WifiBeijingPresenter.MY_BEIJING.equals(ssid) ? "5" : "6");
            } else if (info != null && info.getState() == NetworkInfo.State.DISCONNECTED) {
                tell(WifiBeijingActivity.callbackNet, "7");
            }
        }
    }

    private static void tell(StatusCallback callback, String statusCode) {
        // Null callbacks are skipped, so broadcasts with no listening screen are dropped.
        if (callback != null) {
            callback.onWifiStateChanged(statusCode);
        }
    }
}
