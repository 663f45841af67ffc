package com.syvero.beacon.common;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.syvero.beacon.R;
import com.syvero.toon.common.base.BaseTitleActivity;

import java.util.List;

/**
 * A beacon screen: before it scans, it checks that the phone has Bluetooth LE, that Bluetooth is
 * on and that the scan may use the location, asking the user for that permission.
 */
public abstract class BeaconCommonActivity extends BaseTitleActivity {
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    protected abstract BleUtil.BleCheckCallback getCallBack();

    protected abstract Activity getActivity();

    /** The class of the screen that checks. */
    protected abstract String getTargetClassName();

    /** Whether the screen closes when the check fails. */
    protected abstract boolean getNeedCloseable();

    /**
     * Tells the screen's callback checkOk, checkFail with the hint for the user, or checkPermission
     * with what to ask for; a grant checks again.
     */
    protected void checkBLEPermission() {
        Activity activity = getActivity();
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            checkFail(R.string.beacon_ble_not_support);
        } else if (!adapter.isEnabled()) {
            checkFail(R.string.beacon_bluetooth_off);
        } else if (ContextCompat.checkSelfPermission(activity, LOCATION) != PackageManager.PERMISSION_GRANTED) {
            getCallBack().checkPermission(LOCATION);
        } else {
            getCallBack().checkOk();
        }
    }

    private void checkFail(int hint) {
        getCallBack().checkFail(getString(hint));
        if (getNeedCloseable()) {
            finish();
        }
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        super.onPermissionGranted(permissions);
        checkBLEPermission();
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        super.onPermissionDenied(permissions);
        checkFail(R.string.beacon_location_denied);
    }
}
