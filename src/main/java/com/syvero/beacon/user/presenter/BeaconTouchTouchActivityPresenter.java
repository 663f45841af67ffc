/*
 * Handles a touch on one heard beacon. The presenter sends that beacon to the server's shake
 * lookup and opens the card page of the first returned card that serves touch. The loading dialog
 * shows from the request until either outcome. An answer with no touch card and a request error
 * both end in the view's scan-failed dialog.
 */
package com.syvero.beacon.user.presenter;

import android.app.Activity;

import com.syvero.beacon.common.BeaconCommonProvider;
import com.syvero.beacon.kit.data.BluetoothDeviceAndRssi;
import com.syvero.beacon.manager.model.BeaconManagerModel;
import com.syvero.beacon.user.bean.BeaconInfoBean;
import com.syvero.beacon.user.bean.TNPBeaconDeviceDetailInput;
import com.syvero.beacon.user.bean.TNPBeaconDeviceDetailResult;
import com.syvero.beacon.user.constract.BeaconTouchTouchActivityConstract;
import com.syvero.beacon.user.model.BeaconUserModel;

import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class BeaconTouchTouchActivityPresenter implements BeaconTouchTouchActivityConstract.Presenter {
    private final BeaconTouchTouchActivityConstract.View mView;

    public BeaconTouchTouchActivityPresenter(BeaconTouchTouchActivityConstract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    /**
     * Looks the beacon up as a shake does and opens the page of its card when it serves touch (flag
     * 1).
     */
    @Override
    public void getBeaconBusinessData(BluetoothDeviceAndRssi device) {
        mView.showLoadingDialog(true);
        BeaconInfoBean bean = new BeaconInfoBean();
        bean.setUuid(device.getUuid());
        // The scan gives major and minor as hex text, while the server takes decimal text. For
        // example, "00A1" is parsed with radix 16 and sent as "161".
        bean.setMajor(String.valueOf(Integer.parseInt(device.getMajor(), 16)));
        bean.setMinor(String.valueOf(Integer.parseInt(device.getMinor(), 16)));
        TNPBeaconDeviceDetailInput input = new TNPBeaconDeviceDetailInput();
        // A touch looks up exactly one beacon, the one that was touched.
        input.setList(Collections.singletonList(bean));
        BeaconUserModel.getInstance().getBeaconDeviceDetailByShake(input)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    mView.dismissLoadingDialog();
                    List<TNPBeaconDeviceDetailResult> cards = data.get("名片");
                    // Only cards with bit 1 set stay: flag 3 stays and flag 2 is dropped. A reply
                    // without the "名片" key gives null and leads to the failure dialog.
                    cards = cards == null ? null : BeaconManagerModel.filterDeviceByBusinessSupportFlag(cards, 1);
                    if (cards == null || cards.isEmpty()) {
                        mView.showScanFailedDialog();
                    } else {
                        // The first remaining card is opened with an empty visiting feed id and an
                        // empty back title. The view's context is cast to Activity, so the view
                        // must be backed by an activity.
                        BeaconCommonProvider.openFrame((Activity) mView.getContext(), "", cards.get(0).getFeedId(), "");
                    }
                }, e -> {
                    mView.dismissLoadingDialog();
                    // A failed request ends the same way as an empty answer, after the dialog is
                    // dismissed.
                    mView.showScanFailedDialog();
                });
    }
}
