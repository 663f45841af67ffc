/*
 * Route table for the interact provider: one provider instance and two routes, each with its
 * reflected method, argument names and type names. invoke delegates the lookup and the call to
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.toon.router.provider.interact.InteractProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

@SuppressWarnings("ALL")
public final class Mirror_toon_interactprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_interactprovider() throws Exception {
        original = InteractProvider.class.newInstance();
        mapping = new HashMap<>();

        mapping.put("/opennewsdetail_METHOD", original.getClass().getMethod("openNewsDetail", android.app.Activity.class, java.lang.String.class, int.class));
        // requestCode is an int, so if it is left out it is passed as 0.
        mapping.put("/opennewsdetail_AGRS", "activity,contentId,requestCode");
        mapping.put("/opennewsdetail_TYPES", "android.app.Activity,java.lang.String,int");

        mapping.put("/openspecialactivity_METHOD", original.getClass().getMethod("openSpecialActivity", android.app.Activity.class, java.lang.String.class, int.class));
        // The argument names are looked up exactly as written here, so the caller must use the key
        // specialid, not specialId, or the method gets null.
        mapping.put("/openspecialactivity_AGRS", "activity,specialid,requestCode");
        mapping.put("/openspecialactivity_TYPES", "android.app.Activity,java.lang.String,int");

    }

    @Override
    public final void invoke(String router, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(router, params, original, mapping);
    }
}
