package com.syvero.toon.business.qrcode.presenter;

import android.view.View;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * The app's QR code screen: dealShare shares the app from the view shown.
 */
public abstract class AppQRCodePresenter implements IBasePresenter {

    public AppQRCodePresenter(IBaseView view) {
    }

    public abstract void dealShare(View view);
}
