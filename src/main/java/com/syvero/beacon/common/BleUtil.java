package com.syvero.beacon.common;

/**
 * What a Bluetooth check tells the screen that asked for it.
 */
public class BleUtil {

    public interface BleCheckCallback {
        /** The permissions the scan still needs: the screen asks the user for them. */
        void checkPermission(String... permissions);

        void checkFail(String hint);

        /** Bluetooth LE is there, on and allowed: the screen may scan. */
        void checkOk();
    }
}
