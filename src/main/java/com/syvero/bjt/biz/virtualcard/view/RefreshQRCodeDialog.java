/*
 * Reuses the home page's refresh popup and handles its two option rows itself.
 */
package com.syvero.bjt.biz.virtualcard.view;

import android.app.Activity;
import android.view.View;

import com.syvero.toon.R;
import com.syvero.toonlib.business.homepageround.widget.QrCodeRefushPopupWindow;

/**
 * The QR screen's menu: refresh the code (the callback's onClickOK), or cancel.
 */
public class RefreshQRCodeDialog extends QrCodeRefushPopupWindow implements View.OnClickListener {
    private Callback callback;

    public interface Callback {
        void onClickOK();
    }

    public RefreshQRCodeDialog(Activity activity) {
        super(activity, null);
        findViewById(R.id.rv_option_1).setOnClickListener(this);
        findViewById(R.id.rv_option_2).setOnClickListener(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Any option closes the menu first. Only rv_option_2 then calls onClickOK, and only when a
        // callback has been set.
        dismiss();
        if (v.getId() == R.id.rv_option_2 && callback != null) {
            callback.onClickOK();
        }
    }
}
