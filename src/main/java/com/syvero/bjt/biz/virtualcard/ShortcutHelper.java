/*
 * Adds a home-screen shortcut that opens VirtualCardQrCodeActivity by configuring the ShortcutUtil
 * singleton and then asking it to add the shortcut. On Android M and above, tryCreateShortcut only
 * requests the launcher install permission. On older versions it adds the shortcut right away.
 */
package com.syvero.bjt.biz.virtualcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.syvero.bjt.biz.virtualcard.view.VirtualCardQrCodeActivity;
import com.syvero.toon.R;
import com.syvero.toon.common.base.PermissionActivity;

public class ShortcutHelper {
    public static final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    public static final String ACTION_QRCODE_ACTIVITY = "com.syvero.beijingtoon.intent.action.OPEN_QR_ACTIVITY";
    public static final String shortcutName = "北京通二维码";
    public static final String[] permission = {"com.android.launcher.permission.INSTALL_SHORTCUT"};

    public static void tryCreateShortcut(PermissionActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // No shortcut is added in this branch; only the permission request is made.
            activity.requestPermissions(permission);
        } else {
            addQrCodeShortcut(activity);
        }
    }

    public static void addQrCodeShortcut(Activity context) {
        Intent actionIntent = new Intent(context, VirtualCardQrCodeActivity.class);
        // The target intent carries the install-shortcut action string, not
        // ACTION_QRCODE_ACTIVITY.
        actionIntent.setAction(ACTION_ADD_SHORTCUT);
        ShortcutUtil.getInstance().setActionIntent(actionIntent);
        ShortcutUtil.getInstance().setShortcutName(shortcutName);
        // The display name doubles as the shortcut id.
        ShortcutUtil.getInstance().setShortcutId(shortcutName);
        ShortcutUtil.getInstance().setShortcutIconId(R.drawable.ic_qr_shortcut);
        ShortcutUtil.getInstance().addShortCut(context);
    }
}
