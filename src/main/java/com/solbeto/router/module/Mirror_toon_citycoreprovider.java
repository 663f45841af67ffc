/*
 * Route table for the city-core provider: one provider instance and one route. ModuleDelegater
 * runs the route from the reflected method and its argument names whenever invoke passes it the
 * route key.
 */
package com.solbeto.router.module;

import com.syvero.toon.citycore.provider.CityCoreProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

@SuppressWarnings("ALL")
public final class Mirror_toon_citycoreprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_citycoreprovider() throws Exception {
        original = CityCoreProvider.class.newInstance();
        mapping = new HashMap<>();

        mapping.put("/openappwithauthinfo_METHOD", original.getClass().getMethod("openAppWithAuthInfo", android.app.Activity.class, java.lang.String.class, java.lang.String.class, int.class));
        // requiredAuthLevel is an int, so if the caller leaves it out, ModuleDelegater passes 0
        // instead of null.
        mapping.put("/openappwithauthinfo_AGRS", "activity,url,appId,requiredAuthLevel");
        mapping.put("/openappwithauthinfo_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int");

    }

    @Override
    public final void invoke(String router, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(router, params, original, mapping);
    }
}
