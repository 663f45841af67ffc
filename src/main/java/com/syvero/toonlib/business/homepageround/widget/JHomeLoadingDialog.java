package com.syvero.toonlib.business.homepageround.widget;

import android.app.Dialog;
import android.content.Context;

import com.syvero.toonlib.R;

/**
 * "Loading" while the home page asks the server.
 */
public class JHomeLoadingDialog extends Dialog {
    public JHomeLoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_home_loading);
    }
}
