/*
 * Route table for the view provider: one provider instance and one route, run by ModuleDelegater
 * when invoke passes it the route key and the call.
 */
package com.solbeto.router.module;

import com.syvero.toon.router.provider.view.ViewProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

@SuppressWarnings("ALL")
public final class Mirror_toon_viewprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_viewprovider() throws Exception {
        original = ViewProvider.class.newInstance();
        mapping = new HashMap<>();

        // The last parameter is a VPromise, so ModuleDelegater fills it with the call's promise
        // rather than from the map. The provider can then answer the caller's Resolve or Reject
        // later.
        mapping.put("/dialogutils_METHOD", original.getClass().getMethod("dialogUtils", android.content.Context.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/dialogutils_AGRS", "context,title,message,btnLeftContent,btnRightContent,promise");
        mapping.put("/dialogutils_TYPES", "android.content.Context,java.lang.String,java.lang.String,java.lang.String,java.lang.String,com.solbeto.router.VPromise");

    }

    @Override
    public final void invoke(String router, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(router, params, original, mapping);
    }
}
