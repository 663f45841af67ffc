/*
 * Opens a FrameCardActivity-based screen whose text lists the stored user name, toon number and
 * audit level under a fixed title.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.frame.view.FrameCardActivity;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

/**
 * A certified user's real-name audit as last stored: name, toon number and level.
 */
public class AuthedSelectActivity extends FrameCardActivity {

    public static void startActivity(Activity activity, int type) {
        // Precondition: an audit with data must already be stored, since readRealNameInfo and
        // getData are dereferenced directly.
        TNPUserNewAuditInfo.AuditInfo info = RealNameAuthUtil.getInstance().readRealNameInfo().getData();
        // The text joins three labelled lines with newlines and is passed under EXTRA_TEXT.
        activity.startActivity(new Intent(activity, AuthedSelectActivity.class).putExtra("title", "实名认证")
                .putExtra(EXTRA_TEXT, "姓名：" + info.getUserName() + "\n账号：" + info.getToonNo()
                        + "\n认证等级：" + info.getStatusCode()));
    }
}
