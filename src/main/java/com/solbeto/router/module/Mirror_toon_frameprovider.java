/*
 * Route table for the frame provider: one provider instance and one route, whose method and
 * argument names ModuleDelegater uses when invoke passes it the route key and the call.
 */
package com.solbeto.router.module;

import com.syvero.toon.router.provider.frame.FrameProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

@SuppressWarnings("ALL")
public final class Mirror_toon_frameprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_frameprovider() throws Exception {
        original = FrameProvider.class.newInstance();
        mapping = new HashMap<>();

        mapping.put("/openframe_METHOD", original.getClass().getMethod("openFrame", android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class));
        // Four arguments are read from the caller's map by these names; each one that is absent
        // reaches openFrame as null.
        mapping.put("/openframe_AGRS", "activity,visitFeedId,beVisitFeedId,backTitle");
        mapping.put("/openframe_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String");

    }

    @Override
    public final void invoke(String router, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(router, params, original, mapping);
    }
}
