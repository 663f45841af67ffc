package com.syvero.beacon.manager.presenter;

import com.syvero.beacon.manager.contract.BeaconSettingActivityContract;

/**
 * The beacon menu's presenter: the menu opens its screens itself, so it only joins the view.
 */
public class BeaconSettingActivityPresenter implements BeaconSettingActivityContract.Presenter {

    public BeaconSettingActivityPresenter(BeaconSettingActivityContract.View view) {
        view.setPresenter(this);
    }
}
