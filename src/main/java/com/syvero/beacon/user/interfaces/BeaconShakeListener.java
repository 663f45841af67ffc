/*
 * Declares hooks that switch a shake screen between loading, normal and list displays, and that
 * supply its view and list.
 */
package com.syvero.beacon.user.interfaces;

import android.view.View;
import android.widget.ListView;

/**
 * 摇一刚刚声的特殊显示
 */
public interface BeaconShakeListener {

    void showScanLoading(boolean start);

    void showNormal();

    View createView();

    void showList();

    ListView getListView();

    /**
     * 出现摇动手机的进度条
     */
    void showShakeLoading(boolean show);

}
