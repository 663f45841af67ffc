/*
 * Binds eight route paths to methods of a single JJHProvider instance created when the mirror is
 * built. For each route the constructor stores three entries keyed by the route plus "_METHOD",
 * "_AGRS" or "_TYPES": the reflected public method, its comma-separated argument names and its
 * comma-separated parameter type names, in the same order. invoke forwards each call, with the
 * shared instance and table, to ModuleDelegater, so all routes act on the same provider object.
 */
package com.solbeto.router.module;

import com.syvero.jingjiaohui.provider.JJHProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

@SuppressWarnings("ALL")
public final class Mirror_toon_jjhprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    /**
     * A missing provider method or an inaccessible no-argument constructor makes this throw, so no
     * partly filled mirror is returned.
     */
    public Mirror_toon_jjhprovider() throws Exception {
        original = JJHProvider.class.newInstance();
        mapping = new HashMap<>();

        mapping.put("/map_METHOD", original.getClass().getMethod("openMap", android.app.Activity.class));
        mapping.put("/map_AGRS", "activity");
        mapping.put("/map_TYPES", "android.app.Activity");

        mapping.put("/group_METHOD", original.getClass().getMethod("openGroup", android.app.Activity.class));
        mapping.put("/group_AGRS", "activity");
        mapping.put("/group_TYPES", "android.app.Activity");

        mapping.put("/directory_METHOD", original.getClass().getMethod("openDirectory", android.app.Activity.class));
        mapping.put("/directory_AGRS", "activity");
        mapping.put("/directory_TYPES", "android.app.Activity");

        mapping.put("/ticket_METHOD", original.getClass().getMethod("openTicket", android.app.Activity.class));
        mapping.put("/ticket_AGRS", "activity");
        mapping.put("/ticket_TYPES", "android.app.Activity");

        // The name and type strings follow the parameter order of the reflected signature:
        // activity, then the int status, then the promise.
        mapping.put("/userdialog_METHOD", original.getClass().getMethod("userDialog", android.app.Activity.class, int.class, com.solbeto.router.VPromise.class));
        mapping.put("/userdialog_AGRS", "activity,status,promise");
        mapping.put("/userdialog_TYPES", "android.app.Activity,int,com.solbeto.router.VPromise");

        mapping.put("/useractive_METHOD", original.getClass().getMethod("userActive", android.app.Activity.class, com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo.class, int.class, int.class));
        mapping.put("/useractive_AGRS", "activity,info,userType,requestCode");
        mapping.put("/useractive_TYPES", "android.app.Activity,com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo,int,int");

        // Because of type erasure, the lookup uses the raw ToonModelListener class, while the type
        // string below keeps its String type argument.
        mapping.put("/syncuseractive_METHOD", original.getClass().getMethod("syncUserActive", java.lang.String.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
        mapping.put("/syncuseractive_AGRS", "toonNo,listener");
        mapping.put("/syncuseractive_TYPES", "java.lang.String,com.syvero.toon.common.toontnp.common.ToonModelListener<java.lang.String>");

        mapping.put("/showhomepageguide_METHOD", original.getClass().getMethod("showHomePageGuide", android.content.Context.class, boolean.class));
        mapping.put("/showhomepageguide_AGRS", "context,authed");
        mapping.put("/showhomepageguide_TYPES", "android.content.Context,boolean");

    }

    @Override
    public final void invoke(String router, ParamsWrapper params) throws Exception {
        // The table is only written in the constructor, so calls here read it without changing it.
        ModuleDelegater.invoke(router, params, original, mapping);
    }
}
