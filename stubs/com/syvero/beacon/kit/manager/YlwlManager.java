// Stands in for the beacon kit (a device SDK): scans with Android's Bluetooth LE scanner and turns
// the iBeacon advertisements it reports (Apple's manufacturer data 02 15, uuid, major, minor, power)
// into beacons for the listener. It connects to no device.
package com.syvero.beacon.kit.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.syvero.beacon.kit.data.BluetoothDeviceAndRssi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class YlwlManager {
    private static final int APPLE = 0x004C;
    private static YlwlManager instance;
    private final BluetoothAdapter adapter;
    private final Map<String, BluetoothDeviceAndRssi> beacons = new LinkedHashMap<>();
    private YlwlManagerListener listener;
    private BluetoothLeScanner scanner;

    private YlwlManager(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    /** The scanner, or null on a phone without Bluetooth; a released one is made anew. */
    public static synchronized YlwlManager getInstance(Context context) {
        if (instance == null) {
            BluetoothManager manager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager == null || manager.getAdapter() == null) {
                return null;
            }
            instance = new YlwlManager(manager.getAdapter());
        }
        return instance;
    }

    public void setYlwlManagerListener(YlwlManagerListener listener) {
        this.listener = listener;
    }

    /** Takes the adapter's LE scanner, which is there while Bluetooth is on. */
    public void startService() {
        scanner = adapter.getBluetoothLeScanner();
    }

    /** Starts a scan that hears the beacons anew, or stops it. */
    public void scanLeDevice(boolean enable) {
        if (scanner == null) {
            return;
        }
        if (enable) {
            beacons.clear();
            scanner.startScan(callback);
        } else {
            scanner.stopScan(callback);
        }
    }

    public void unbindService() {
        scanner = null;
    }

    public void release() {
        listener = null;
        beacons.clear();
        synchronized (YlwlManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            ScanRecord record = result.getScanRecord();
            byte[] data = record == null ? null : record.getManufacturerSpecificData(APPLE);
            if (data == null || data.length < 23 || data[0] != 0x02 || data[1] != 0x15) {
                return;
            }
            String uuid = hex(data, 2, 4) + "-" + hex(data, 6, 2) + "-" + hex(data, 8, 2) + "-"
                    + hex(data, 10, 2) + "-" + hex(data, 12, 6);
            BluetoothDeviceAndRssi beacon = new BluetoothDeviceAndRssi(uuid, hex(data, 18, 2), hex(data, 20, 2), result.getRssi());
            BluetoothDeviceAndRssi old = beacons.put(uuid + beacon.getMajor() + beacon.getMinor(), beacon);
            if (listener != null) {
                if (old == null) {
                    listener.onNewBeacon(beacon);
                } else {
                    listener.onNewBeaconDataChang(beacon);
                }
                listener.onUpdateBeacon(new ArrayList<>(beacons.values()));
            }
        }
    };

    private static String hex(byte[] data, int from, int count) {
        StringBuilder text = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            text.append(String.format("%02X", data[i] & 0xFF));
        }
        return text.toString();
    }
}
