/*
 * Route table for the user provider: one provider instance and one route. ModuleDelegater runs it
 * by reflection when invoke passes it the route key and the call.
 */
package com.solbeto.router.module;

import com.syvero.toon.router.provider.user.UserProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

@SuppressWarnings("ALL")
public final class Mirror_toon_userprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_userprovider() throws Exception {
        original = UserProvider.class.newInstance();
        mapping = new HashMap<>();

        mapping.put("/opensetting_METHOD", original.getClass().getMethod("openSetting", android.app.Activity.class));
        // The activity is read from the caller's map under the key activity.
        mapping.put("/opensetting_AGRS", "activity");
        mapping.put("/opensetting_TYPES", "android.app.Activity");

    }

    @Override
    public final void invoke(String router, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(router, params, original, mapping);
    }
}
