/*
 * Route table for the app provider: the constructor makes one provider instance and stores, under
 * each lower-case route key, the reflected method, its parameter names and its type names. invoke
 * passes the key and the call to ModuleDelegater, which reads those entries.
 */
package com.solbeto.router.module;

import com.syvero.toon.router.provider.app.AppProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

@SuppressWarnings("ALL")
public final class Mirror_toon_appprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_appprovider() throws Exception {
        original = AppProvider.class.newInstance();
        mapping = new HashMap<>();

        // getMethod needs a public method with exactly these parameter types; if there is none,
        // the constructor throws, and AndroidRouter hands that failure to the caller's Reject or
        // the log.
        mapping.put("/openappdisplay_METHOD", original.getClass().getMethod("openAppDisplay", android.app.Activity.class, com.syvero.toon.router.provider.app.OpenAppInfo.class));
        // ModuleDelegater pairs these names with the method's parameters by position, so they must
        // follow the same order as the types.
        mapping.put("/openappdisplay_AGRS", "activity,info");
        mapping.put("/openappdisplay_TYPES", "android.app.Activity,com.syvero.toon.router.provider.app.OpenAppInfo");

    }

    @Override
    public final void invoke(String router, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(router, params, original, mapping);
    }
}
