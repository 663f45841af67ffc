/*
 * A dialog docked to the bottom of the window that shows the two-option layout. Both options call
 * the same listener, so the listener must tell them apart by the clicked view's id, rv_option_1 or
 * rv_option_2.
 */
package com.syvero.toonlib.business.homepageround.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;

import com.syvero.toonlib.R;

/**
 * The QR screen's menu at the bottom: refresh the code, or cancel.
 */
public class QrCodeRefushPopupWindow extends Dialog {
    public QrCodeRefushPopupWindow(Activity activity, View.OnClickListener listener) {
        super(activity);
        setContentView(R.layout.qr_code_refush_popup);
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.rv_option_1).setOnClickListener(listener);
        findViewById(R.id.rv_option_2).setOnClickListener(listener);
    }
}
