// Stands in for the beacon kit (a device SDK): what its scanner tells the app.
package com.syvero.beacon.kit.manager;

import com.syvero.beacon.kit.data.BluetoothDeviceAndRssi;

import java.util.ArrayList;

public interface YlwlManagerListener {
    void onConnect(BluetoothDeviceAndRssi device);

    void onDisconnect(BluetoothDeviceAndRssi device);

    /** Every beacon this scan has heard, each with its latest signal. */
    void onUpdateBeacon(ArrayList<BluetoothDeviceAndRssi> list);

    void onNewBeacon(BluetoothDeviceAndRssi device);

    void onNewBeaconDataChang(BluetoothDeviceAndRssi device);

    void onServiceDiscovery(int result);
}
