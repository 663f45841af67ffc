// Stands in for the Wi-Fi SDK's access point: one network of a scan, built from Android's ScanResult.
package com.syvero.bjt.biz.wifibeijing.sdk;

import android.net.wifi.ScanResult;

public class WkAccessPoint {
    private final String ssid;
    private final int rssi;
    private final boolean open;

    public WkAccessPoint(ScanResult result) {
        ssid = result.SSID;
        rssi = result.level;
        open = result.capabilities == null || !result.capabilities.matches(".*(WEP|PSK|EAP|SAE).*");
    }

    public String getSSID() {
        return ssid;
    }

    public int getRssi() {
        return rssi;
    }

    public boolean isOpen() {
        return open;
    }
}
