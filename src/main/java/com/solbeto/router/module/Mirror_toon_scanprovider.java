/*
 * Route table for the scan provider: one provider instance and one route, which ModuleDelegater
 * runs by reflection when invoke passes it the route key.
 */
package com.solbeto.router.module;

import com.syvero.toon.router.provider.scan.ScanProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

@SuppressWarnings("ALL")
public final class Mirror_toon_scanprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_scanprovider() throws Exception {
        original = ScanProvider.class.newInstance();
        mapping = new HashMap<>();

        mapping.put("/openscan_METHOD", original.getClass().getMethod("openScan", android.app.Activity.class, int.class));
        // handleResult is an int, so if the caller leaves it out it becomes 0.
        mapping.put("/openscan_AGRS", "activity,handleResult");
        mapping.put("/openscan_TYPES", "android.app.Activity,int");

    }

    @Override
    public final void invoke(String router, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(router, params, original, mapping);
    }
}
