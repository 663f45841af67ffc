package com.syvero.beacon.user.constract;

import com.syvero.beacon.kit.data.BluetoothDeviceAndRssi;
import com.syvero.toon.common.base.IBaseExtraView;

public class BeaconTouchTouchActivityConstract {

    public interface View extends IBaseExtraView<Presenter> {

        void mSetProgress(int status);

        void setAnimation(boolean start);

        void clearAnimation();

        void startScan();

        void updateScanStatus();

        void showScanFailedDialog();
    }

    public interface Presenter {

        /** Opens the card page of the beacon's card, or tells the view that it has none. */
        void getBeaconBusinessData(BluetoothDeviceAndRssi device);
    }
}
