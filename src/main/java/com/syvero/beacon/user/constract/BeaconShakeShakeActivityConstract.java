/*
 * Pairs the contracts for the shake screen's view and presenter. The presenter turns scanned
 * beacons into business info and drives the view through a handler it is given. The view exposes
 * adapter, scan, shake and display hooks.
 */
package com.syvero.beacon.user.constract;

import android.widget.BaseAdapter;

import com.syvero.beacon.kit.data.BluetoothDeviceAndRssi;
import com.syvero.beacon.user.view.BeaconShakeShakeActivity;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public class BeaconShakeShakeActivityConstract {

    public interface View extends IBaseExtraView<Presenter> {

        void setAdapter(BaseAdapter adapter);

        void startScan();

        void stopScan();

        void onShake(boolean start);

        void onScan(boolean start);

        void showData();

    }


    public interface Presenter extends IBasePresenter<View> {

        void getBeaconBusinessInfo(List<BluetoothDeviceAndRssi> dataList);

        void setHandler(BeaconShakeShakeActivity.ShakeShakeHandler mHandler);

    }

}
