/*
 * Pairs the beacon menu's view with its presenter; neither interface declares anything of its own.
 */
package com.syvero.beacon.manager.contract;

import com.syvero.toon.common.base.IBaseView;

public class BeaconSettingActivityContract {

    public interface View extends IBaseView<Presenter> {
    }

    public interface Presenter {
    }
}
