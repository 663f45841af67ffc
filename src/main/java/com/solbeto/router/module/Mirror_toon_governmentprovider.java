/*
 * Routes "/directory" to openDirectory on one GovernmentProvider built at construction. The
 * constructor records the reflected method, argument names and type names under route-plus-suffix
 * keys, and invoke hands the route, parameters, instance and table to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.toon.governmentcontact.provider.GovernmentProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

@SuppressWarnings("ALL")
public final class Mirror_toon_governmentprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_governmentprovider() throws Exception {
        original = GovernmentProvider.class.newInstance();
        mapping = new HashMap<>();

        // getMethod matches only a public method with exactly these three parameter types;
        // otherwise construction throws.
        mapping.put("/directory_METHOD", original.getClass().getMethod("openDirectory", android.app.Activity.class, java.lang.String.class, java.lang.String.class));
        mapping.put("/directory_AGRS", "activity,groupId,title");
        mapping.put("/directory_TYPES", "android.app.Activity,java.lang.String,java.lang.String");

    }

    @Override
    public final void invoke(String router, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(router, params, original, mapping);
    }
}
