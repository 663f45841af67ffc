package com.syvero.bjt.biz.wifibeijing.presenter;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.syvero.bjt.biz.wifibeijing.bean.TokenInPut;
import com.syvero.bjt.biz.wifibeijing.bean.TokenOutPut;
import com.syvero.bjt.biz.wifibeijing.contract.WifiBeijingContract;
import com.syvero.bjt.biz.wifibeijing.model.WifiBeijingModel;
import com.syvero.bjt.biz.wifibeijing.sdk.WkAccessPoint;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The public WLAN screen's work over the system's Wi-Fi: the access points of the last scan with
 * MyBeijing told apart from the others, joining MyBeijing or another network, leaving it, and the
 * token of the feedback page.
 */
public class WifiBeijingPresenter implements WifiBeijingContract.Presenter {
    public static final String MY_BEIJING = "MyBeijing";
    private final WifiBeijingContract.View view;
    private final WifiManager wifiManager;

    public WifiBeijingPresenter(WifiBeijingContract.View view) {
        this.view = view;
        wifiManager = (WifiManager) view.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        view.setPresenter(this);
    }

    public Observable<TokenInPut> getTempToken(TokenOutPut input) {
        return new WifiBeijingModel().getTempToken(input).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public boolean checkEnable() {
        return wifiManager.isWifiEnabled();
    }

    @Override
    public boolean isGpsOpen() {
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void enableWiFi() {
        wifiManager.setWifiEnabled(true);
    }

    /**
     * Starts a scan and shows what the system holds from the last one: the other access points,
     * whether MyBeijing is among them, then the network joined, if any.
     */
    @Override
    public void doSearchAPs() {
        if (!checkEnable()) {
            view.onShowWiFiClose();
            return;
        }
        view.onSearchingWifiList();
        wifiManager.startScan();
        List<ScanResult> results = wifiManager.getScanResults();
        if (results == null || results.isEmpty()) {
            view.onNotFoundAnyAPs();
            return;
        }
        ArrayList<WkAccessPoint> others = new ArrayList<>();
        boolean myBeijing = false;
        for (ScanResult result : results) {
            if (MY_BEIJING.equals(result.SSID)) {
                myBeijing = true;
            } else if (!TextUtils.isEmpty(result.SSID)) {
                others.add(new WkAccessPoint(result));
            }
        }
        view.onFoundOtherAPs(others);
        if (myBeijing) {
            view.onFoundMyBeijing();
        } else {
            view.onNotFoundMyBeijing();
        }
        String ssid = getConnectedInfoSSID();
        if (!TextUtils.isEmpty(ssid)) {
            view.onShowConnectedWiFiInfo(MY_BEIJING.equals(ssid), wifiManager.getConnectionInfo());
        }
    }

    @Override
    public void connectWifi() {
        connect(MY_BEIJING, true);
    }

    @Override
    public void try2connectAP(WkAccessPoint ap) {
        connect(ap.getSSID(), ap.isOpen());
    }

    @Override
    public void disconnectWifi() {
        wifiManager.disconnect();
    }

    @Override
    public String getConnectedInfoSSID() {
        return connectedSSID(wifiManager);
    }

    /**
     * The name of the network joined, or "" when none is.
     */
    public static String connectedSSID(WifiManager wifiManager) {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getNetworkId() == -1 || info.getSSID() == null) {
            return "";
        }
        return info.getSSID().replaceAll("^\"|\"$", "");
    }

    /**
     * Joins the network saved under the name, or an open one saved now; a secured network that
     * was never saved needs its password, which this screen does not ask for.
     */
    private void connect(String ssid, boolean open) {
        String quoted = "\"" + ssid + "\"";
        int networkId = -1;
        List<WifiConfiguration> saved = wifiManager.getConfiguredNetworks();
        if (saved != null) {
            for (WifiConfiguration config : saved) {
                if (quoted.equals(config.SSID)) {
                    networkId = config.networkId;
                }
            }
        }
        if (networkId == -1 && open) {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = quoted;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            networkId = wifiManager.addNetwork(config);
        }
        if (networkId != -1) {
            wifiManager.enableNetwork(networkId, true);
            wifiManager.reconnect();
        }
    }
}
