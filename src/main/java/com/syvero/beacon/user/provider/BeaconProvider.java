/*
 * Exposes three router paths under the toon scheme and beaconProvider host. Each path starts one
 * beacon screen from the given Context: the touch screen, the shake screen or the beacon settings
 * screen.
 */
package com.syvero.beacon.user.provider;

import android.content.Context;
import android.content.Intent;

import com.syvero.beacon.manager.view.BeaconSettingActivity;
import com.syvero.beacon.user.view.BeaconShakeShakeActivity;
import com.syvero.beacon.user.view.BeaconTouchTouchActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

@RouterModule(host = "beaconProvider", scheme = "toon")
public class BeaconProvider implements IRouter {

    @RouterPath("/openBeaconTouchTouchActivity")
    public void openBeaconTouchTouchActivity(Context context) {
        Intent intent = new Intent(context, BeaconTouchTouchActivity.class);
        context.startActivity(intent);
    }

    @RouterPath("/openBeaconShakeShakeActivity")
    public void openBeaconShakeShakeActivity(Context context) {
        Intent intent = new Intent(context, BeaconShakeShakeActivity.class);
        context.startActivity(intent);
    }

    @RouterPath("/openBeacon")
    public void openBeacon(Context context) {
        Intent intent = new Intent(context, BeaconSettingActivity.class);
        // NEW_TASK lets this path be opened from a non-Activity Context. The other two paths add
        // no flags, so they need an Activity context to start from.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
