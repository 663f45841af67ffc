/*
 * Pairs the public WLAN screen with its presenter. The presenter checks Wi-Fi and GPS, scans,
 * joins or leaves networks, and reports the joined name. The view gets one callback for each
 * outcome of a scan or connection, such as MyBeijing found or not found, the other access points,
 * or Wi-Fi switched off.
 */
package com.syvero.bjt.biz.wifibeijing.contract;

import android.net.wifi.WifiInfo;

import com.syvero.bjt.biz.wifibeijing.sdk.WkAccessPoint;
import com.syvero.toon.common.base.IBaseView;

import java.util.ArrayList;

public interface WifiBeijingContract {
    interface View extends IBaseView<Presenter> {
        void onSearchingWifiList();

        void onFoundMyBeijing();

        void onNotFoundMyBeijing();

        void onNotFoundAnyAPs();

        void onFoundOtherAPs(ArrayList<WkAccessPoint> aps);

        void onConnectOtherWiFi();

        void onConnectMyBeijing();

        void onShowConnectedWiFiInfo(boolean isMyBeijing, WifiInfo wifiInfo);

        void onShowWiFiClose();
    }

    interface Presenter {
        boolean checkEnable();

        boolean isGpsOpen();

        void enableWiFi();

        void doSearchAPs();

        void connectWifi();

        void try2connectAP(WkAccessPoint ap);

        void disconnectWifi();

        String getConnectedInfoSSID();
    }
}
