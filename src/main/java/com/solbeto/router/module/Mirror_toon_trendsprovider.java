/*
 * Route table for the trends provider: one provider instance and three routes, each with its
 * reflected method, argument names and type names. invoke hands the route key and the call to
 * ModuleDelegater, which runs the matching method on that single instance.
 */
package com.solbeto.router.module;

import com.syvero.toon.router.provider.trends.TrendsProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

@SuppressWarnings("ALL")
public final class Mirror_toon_trendsprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_trendsprovider() throws Exception {
        original = TrendsProvider.class.newInstance();
        mapping = new HashMap<>();

        mapping.put("/opentrendslist_METHOD", original.getClass().getMethod("openTrendsList", android.app.Activity.class));
        mapping.put("/opentrendslist_AGRS", "activity");
        mapping.put("/opentrendslist_TYPES", "android.app.Activity");

        // Registering and unregistering go to the same provider instance, because the mirror is
        // made only once and cached by AndroidRouter.
        mapping.put("/registertrendsmessage_METHOD", original.getClass().getMethod("registerTrendsMessage", android.app.Activity.class));
        mapping.put("/registertrendsmessage_AGRS", "activity");
        mapping.put("/registertrendsmessage_TYPES", "android.app.Activity");

        // The parameter is of type Object, so the value under obj is passed whatever its class.
        mapping.put("/unregistertrendsmessage_METHOD", original.getClass().getMethod("unRegisterTrendsMessage", java.lang.Object.class));
        mapping.put("/unregistertrendsmessage_AGRS", "obj");
        mapping.put("/unregistertrendsmessage_TYPES", "java.lang.Object");

    }

    @Override
    public final void invoke(String router, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(router, params, original, mapping);
    }
}
