package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.app.Dialog;

/**
 * Asks a certified user without a security password to set one.
 */
public class SafetyPwdDialog extends Dialog {
    public SafetyPwdDialog(Activity activity) {
        super(activity);
        setTitle("请设置安全密码");
    }
}
