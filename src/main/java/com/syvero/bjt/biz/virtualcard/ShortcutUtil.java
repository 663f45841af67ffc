/*
 * Keeps one shortcut's name, id, icon and launch intent in a shared singleton and adds that
 * shortcut to the home screen. Callers set the values first, then call addShortCut, which picks
 * the route by Android version. The values stay between calls, so any value left unset carries
 * over from the previous shortcut.
 */
package com.syvero.bjt.biz.virtualcard;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

/**
 * Puts a shortcut on the home screen: before Android 8 by the launcher's broadcast, from 8 on by a
 * pin request whose outcome comes back as ACTION_INSTALL_SHORTCUT, or ACTION_NOT_ENABLE when the
 * launcher takes no pins.
 */
public class ShortcutUtil {
    public static final String ACTION_INSTALL_SHORTCUT = "com.syswin.action.install_shortcut";
    public static final String ACTION_NOT_ENABLE = "com.syswin.action.install_shortcut_not_enable";
    private static final ShortcutUtil INSTANCE = new ShortcutUtil();
    private Intent actionIntent;
    private String shortcutName;
    /**
     * Read only on Android 8 and later, as the pinned shortcut's id.
     */
    private String shortcutId;
    private int shortcutIconId;

    public static ShortcutUtil getInstance() {
        return INSTANCE;
    }

    public void setActionIntent(Intent actionIntent) {
        this.actionIntent = actionIntent;
    }

    public void setShortcutName(String shortcutName) {
        this.shortcutName = shortcutName;
    }

    public void setShortcutId(String shortcutId) {
        this.shortcutId = shortcutId;
    }

    public void setShortcutIconId(int shortcutIconId) {
        this.shortcutIconId = shortcutIconId;
    }

    public void addShortCut(Context context) {
        // Below API 26, shortcutId is ignored and the launcher learns of the shortcut only from
        // this broadcast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // The "duplicate" extra set to false asks the launcher not to add a second shortcut
            // with the same name.
            Intent install = new Intent(ShortcutHelper.ACTION_ADD_SHORTCUT)
                    .putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName)
                    .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, shortcutIconId))
                    .putExtra(Intent.EXTRA_SHORTCUT_INTENT, actionIntent)
                    .putExtra("duplicate", false);
            context.sendBroadcast(install);
            return;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null || !manager.isRequestPinShortcutSupported()) {
            // This broadcast and the result one below are bound to this app's package, so only the
            // app's own receivers get them.
            context.sendBroadcast(new Intent(ACTION_NOT_ENABLE).setPackage(context.getPackageName()));
            return;
        }
        ShortcutInfo info = new ShortcutInfo.Builder(context, shortcutId).setShortLabel(shortcutName)
                .setIcon(Icon.createWithResource(context, shortcutIconId)).setIntent(actionIntent).build();
        Intent result = new Intent(ACTION_INSTALL_SHORTCUT).setPackage(context.getPackageName());
        // The system fires the PendingIntent only once the shortcut is pinned. It is immutable, so
        // the system cannot change the result intent.
        manager.requestPinShortcut(info, PendingIntent.getBroadcast(context, 0, result, PendingIntent.FLAG_IMMUTABLE).getIntentSender());
    }
}
