package com.syvero.toon.router.provider.scan;

import android.app.Activity;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.stub.CameraScanActivity;
import com.syvero.toon.citycore.util.AppDisplayHelper;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toonlib.db.FirstPageInfo;

/**
 * Routes of toon://scanProvider: scanning a QR code with the camera.
 */
@RouterModule(scheme = "toon", host = "scanProvider")
public class ScanProvider implements IRouter {

    /**
     * Scans a code; with handleResult 1 the app opens what it holds: a web page in the web view,
     * a toon:// address as the home tab's apps open it, any other text as a message.
     */
    @RouterPath("/openScan")
    public void openScan(Activity activity, int handleResult) {
        CameraScanActivity.scan(activity, new CameraScanActivity.OnScanListener() {
            @Override
            public void onScan(Activity scanner, String code) {
                if (handleResult != 1 || code.isEmpty()) {
                    return;
                }
                if (code.startsWith("http://") || code.startsWith("https://")) {
                    AppDisplayHelper.openWebView(activity, code);
                } else if (code.startsWith("toon://")) {
                    VersionTransitionUtils.appItemClick(activity, new FirstPageInfo(null, "", "", "", "", code));
                } else {
                    ToastUtil.showTextViewPrompt(code);
                }
            }
        });
    }
}
