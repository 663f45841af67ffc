package com.syvero.toon.router.provider.user;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.user.setting.view.SettingActivity;

/**
 * Routes of toon://userProvider: the user's settings.
 */
@RouterModule(scheme = "toon", host = "userProvider")
public class UserProvider implements IRouter {

    @RouterPath("/openSetting")
    public void openSetting(Activity activity) {
        // Started with a plain startActivity, so no onActivityResult reaches the caller when
        // settings closes.
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }
}
