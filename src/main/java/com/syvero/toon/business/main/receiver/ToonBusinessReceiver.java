package com.syvero.toon.business.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvero.bjt.biz.virtualcard.bean.QrCodeScanSuccessBean;
import com.syvero.toon.common.base.RxBus;

/**
 * Hands the result of a merchant's scan of the card's QR code (action
 * "syvero.intent.action.qrCodeAction") to the screens on RxBus.
 */
public class ToonBusinessReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("syvero.intent.action.qrCodeAction".equals(intent.getAction())) {
            RxBus.getInstance().send(new QrCodeScanSuccessBean(intent.getStringExtra("resultCode"),
                    intent.getStringExtra("resultMsg"), intent.getStringExtra("redirectUrl")));
        }
    }
}
