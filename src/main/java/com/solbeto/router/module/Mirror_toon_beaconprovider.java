/*
 * Route table for the beacon provider: one provider instance and, for three routes, the reflected
 * method, its argument names and its type names. invoke hands the route key and the call to
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.beacon.user.provider.BeaconProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

@SuppressWarnings("ALL")
public final class Mirror_toon_beaconprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_beaconprovider() throws Exception {
        original = BeaconProvider.class.newInstance();
        mapping = new HashMap<>();

        // Each key is the path in lower case, because AndroidRouter lower-cases the path before
        // the lookup: a call to /openBeaconTouchTouchActivity finds this entry.
        mapping.put("/openbeacontouchtouchactivity_METHOD", original.getClass().getMethod("openBeaconTouchTouchActivity", android.content.Context.class));
        mapping.put("/openbeacontouchtouchactivity_AGRS", "context");
        mapping.put("/openbeacontouchtouchactivity_TYPES", "android.content.Context");

        mapping.put("/openbeaconshakeshakeactivity_METHOD", original.getClass().getMethod("openBeaconShakeShakeActivity", android.content.Context.class));
        mapping.put("/openbeaconshakeshakeactivity_AGRS", "context");
        mapping.put("/openbeaconshakeshakeactivity_TYPES", "android.content.Context");

        // All three routes read a single parameter named context from the caller's map.
        mapping.put("/openbeacon_METHOD", original.getClass().getMethod("openBeacon", android.content.Context.class));
        mapping.put("/openbeacon_AGRS", "context");
        mapping.put("/openbeacon_TYPES", "android.content.Context");

    }

    @Override
    public final void invoke(String router, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(router, params, original, mapping);
    }
}
