// Stands in for the beacon kit (a device SDK): one iBeacon that a scan heard, its uuid, its major
// and minor in hex and the signal strength.
package com.syvero.beacon.kit.data;

public class BluetoothDeviceAndRssi {
    private final String uuid;
    private final String major;
    private final String minor;
    private final int rssi;

    public BluetoothDeviceAndRssi(String uuid, String major, String minor, int rssi) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public String toString() {
        return uuid + " " + major + " " + minor + " " + rssi;
    }
}
