/*
 * Binds thirteen route paths to methods of a single MainProvider instance created when the mirror
 * is built. For each route the constructor stores the reflected public method, its comma-separated
 * argument names and its parameter type names, under the route plus "_METHOD", "_AGRS" or
 * "_TYPES". Several routes point at different overloads of openMainActivity, which are told apart
 * only by the parameter types passed to getMethod. invoke forwards the route, parameters, shared
 * instance and table to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.main.presenter.MainProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

@SuppressWarnings("ALL")
public final class Mirror_toon_mainprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    /**
     * Class.newInstance needs an accessible no-argument constructor. A failure there or in any
     * getMethod lookup propagates, and no mirror is produced.
     */
    public Mirror_toon_mainprovider() throws Exception {
        original = MainProvider.class.newInstance();
        mapping = new HashMap<>();

        mapping.put("/openmainactivity_METHOD", original.getClass().getMethod("openMainActivity", android.content.Context.class));
        mapping.put("/openmainactivity_AGRS", "context");
        mapping.put("/openmainactivity_TYPES", "android.content.Context");

        // This uses the same method name as the route above; the extra Uri parameter selects the
        // two-argument overload.
        mapping.put("/openmainactivityforuri_METHOD", original.getClass().getMethod("openMainActivity", android.content.Context.class, android.net.Uri.class));
        mapping.put("/openmainactivityforuri_AGRS", "context,uri");
        mapping.put("/openmainactivityforuri_TYPES", "android.content.Context,android.net.Uri");

        mapping.put("/openmainactivityformenu_METHOD", original.getClass().getMethod("openMainActivityFromMenu", android.content.Context.class, int.class));
        mapping.put("/openmainactivityformenu_AGRS", "context,index");
        mapping.put("/openmainactivityformenu_TYPES", "android.content.Context,int");

        // The four- and five-argument overloads share context, index, feedId and cardType, and the
        // second adds the isClearTask boolean. Each route's names list has to match its own arity.
        mapping.put("/openmainactivityforfeedid_METHOD", original.getClass().getMethod("openMainActivity", android.content.Context.class, int.class, java.lang.String.class, java.lang.String.class));
        mapping.put("/openmainactivityforfeedid_AGRS", "context,index,feedId,cardType");
        mapping.put("/openmainactivityforfeedid_TYPES", "android.content.Context,int,java.lang.String,java.lang.String");

        mapping.put("/openmainactivityiscleartask_METHOD", original.getClass().getMethod("openMainActivity", android.content.Context.class, int.class, java.lang.String.class, java.lang.String.class, boolean.class));
        mapping.put("/openmainactivityiscleartask_AGRS", "context,index,feedId,cardType,isClearTask");
        mapping.put("/openmainactivityiscleartask_TYPES", "android.content.Context,int,java.lang.String,java.lang.String,boolean");

        // openMainActivityForAnim and the bundle overload below take identical parameter types, so
        // only the method name differs between these two routes.
        mapping.put("/openmainactivityforanim_METHOD", original.getClass().getMethod("openMainActivityForAnim", android.content.Context.class, android.os.Bundle.class));
        mapping.put("/openmainactivityforanim_AGRS", "context,bundle");
        mapping.put("/openmainactivityforanim_TYPES", "android.content.Context,android.os.Bundle");

        mapping.put("/openmainactivityforbundle_METHOD", original.getClass().getMethod("openMainActivity", android.content.Context.class, android.os.Bundle.class));
        mapping.put("/openmainactivityforbundle_AGRS", "context,bundle");
        mapping.put("/openmainactivityforbundle_TYPES", "android.content.Context,android.os.Bundle");

        // Methods without parameters are looked up with no type arguments and get empty name and
        // type strings.
        mapping.put("/initdb_METHOD", original.getClass().getMethod("initDB"));
        mapping.put("/initdb_AGRS", "");
        mapping.put("/initdb_TYPES", "");

        mapping.put("/isexistmainactivity_METHOD", original.getClass().getMethod("isExistMainActivity"));
        mapping.put("/isexistmainactivity_AGRS", "");
        mapping.put("/isexistmainactivity_TYPES", "");

        mapping.put("/initcustomservice_METHOD", original.getClass().getMethod("initCustomService"));
        mapping.put("/initcustomservice_AGRS", "");
        mapping.put("/initcustomservice_TYPES", "");

        mapping.put("/switchmainactivityfortab_METHOD", original.getClass().getMethod("switchMainActivityForTab", android.content.Context.class, int.class));
        mapping.put("/switchmainactivityfortab_AGRS", "context,index");
        mapping.put("/switchmainactivityfortab_TYPES", "android.content.Context,int");

        mapping.put("/startloaddataservice_METHOD", original.getClass().getMethod("startLoadDataService", android.content.Context.class, java.lang.String.class));
        mapping.put("/startloaddataservice_AGRS", "context,executeType");
        mapping.put("/startloaddataservice_TYPES", "android.content.Context,java.lang.String");

        mapping.put("/stoploaddataservice_METHOD", original.getClass().getMethod("stopLoadDataService", android.content.Context.class));
        mapping.put("/stoploaddataservice_AGRS", "context");
        mapping.put("/stoploaddataservice_TYPES", "android.content.Context");

    }

    @Override
    public final void invoke(String router, ParamsWrapper params) throws Exception {
        // Every route shares the one provider instance, so any state kept inside it carries across
        // calls.
        ModuleDelegater.invoke(router, params, original, mapping);
    }
}
