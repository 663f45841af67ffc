/*
 * Splits the card's QR screen. The presenter takes the starting intent, refreshes the code and
 * listens for scan results. The view shows the code's drawable and a scan's success or failure.
 */
package com.syvero.bjt.biz.virtualcard.contract;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.syvero.bjt.biz.virtualcard.bean.QrCodeScanSuccessBean;

public interface VirtualCardQrCodeContract {
    interface View {
        void onShowQRCode(Drawable bitmapDrawable);

        void onPayScanSuccess(QrCodeScanSuccessBean data);

        void onPayScanFailed(QrCodeScanSuccessBean data);
    }

    interface Presenter {
        void handleIntent(Intent intent);

        void startRefreshQRCode();

        void registerScanResultEvent();

        void doRefreshQrCode();

        void onDestroy();
    }
}
