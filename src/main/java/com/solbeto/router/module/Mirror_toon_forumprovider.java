/*
 * Route table for the forum provider: one provider instance and two routes. For each route it
 * holds the reflected method, its argument names in parameter order and its type names, and invoke
 * hands the route key to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.forum.provider.ForumProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

@SuppressWarnings("ALL")
public final class Mirror_toon_forumprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_forumprovider() throws Exception {
        original = ForumProvider.class.newInstance();
        mapping = new HashMap<>();

        // The caller's map needs inputForm and modelListener, in that order of parameters; a
        // missing object argument is passed as null.
        mapping.put("/searchgroup_METHOD", original.getClass().getMethod("searchGroup", com.syvero.toon.router.provider.group.TNPGetSearchGroupInputForm.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        mapping.put("/searchgroup_AGRS", "inputForm,modelListener");
        mapping.put("/searchgroup_TYPES", "com.syvero.toon.router.provider.group.TNPGetSearchGroupInputForm,com.syvero.toon.common.toontnp.common.ToonModelListener");

        // Whatever getGroupMaxAspect returns is stored in the call's ParamsWrapper, and
        // CPromise.getValue hands it back to the caller.
        mapping.put("/getgroupmaxaspect_METHOD", original.getClass().getMethod("getGroupMaxAspect", java.lang.String.class));
        mapping.put("/getgroupmaxaspect_AGRS", "groupFeedId");
        mapping.put("/getgroupmaxaspect_TYPES", "java.lang.String");

    }

    @Override
    public final void invoke(String router, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(router, params, original, mapping);
    }
}
