/*
 * Shows the audit web page in AppDisplayActivity: startActivity sets the title and type extras,
 * and pageUrl supplies the address from the stored audit status.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.citycore.view.AppDisplayActivity;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

/**
 * The real-name audit page that the audit status names, in the web view screen.
 */
public class AuthenticationIntroduceActivity extends AppDisplayActivity {
    private static final String EXTRA_TYPE = "type";

    public static void startActivity(Activity activity, int type) {
        activity.startActivity(new Intent(activity, AuthenticationIntroduceActivity.class)
                .putExtra(EXTRA_TITLE, "实名认证").putExtra(EXTRA_TYPE, type));
    }

    @Override
    protected String pageUrl() {
        TNPUserNewAuditStatus status = RealNameAuthUtil.getInstance().readRealNameStatus();
        // Gives null when no status is stored or it holds no data, otherwise the stored
        // userAuditUrl, which itself may be null.
        return status == null || status.getData() == null ? null : status.getData().getUserAuditUrl();
    }
}
