/*
 * Route table for the virtual-card QR-code provider: one provider instance and three routes. For
 * each route it stores the reflected method, its argument names in parameter order and its type
 * names; invoke hands the route key and the call to ModuleDelegater, which runs the matching
 * method on that instance.
 */
package com.solbeto.router.module;

import com.syvero.bjt.biz.virtualcard.provider.VirtualCardQrCodeProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

@SuppressWarnings("ALL")
public final class Mirror_toon_virtualcardqrcodeprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_virtualcardqrcodeprovider() throws Exception {
        original = VirtualCardQrCodeProvider.class.newInstance();
        mapping = new HashMap<>();

        mapping.put("/openvirtualcardqrcodeactivity_METHOD", original.getClass().getMethod("openVirtualCardQrCodeActivity", android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class));
        // Five arguments are read by these names in this order; any that is absent is passed as
        // null, since all of them are objects.
        mapping.put("/openvirtualcardqrcodeactivity_AGRS", "activity,title,cardId,cardType,certType");
        mapping.put("/openvirtualcardqrcodeactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String");

        mapping.put("/tryopenvirtualcardqrcodeactivity_METHOD", original.getClass().getMethod("tryOpenVirtualCardQrCodeActivity", android.app.Activity.class));
        mapping.put("/tryopenvirtualcardqrcodeactivity_AGRS", "activity");
        mapping.put("/tryopenvirtualcardqrcodeactivity_TYPES", "android.app.Activity");

        // Whatever queryMasterECard returns is stored in the call's ParamsWrapper, and
        // CPromise.getValue returns it.
        mapping.put("/querymasterecard_METHOD", original.getClass().getMethod("queryMasterECard", java.lang.String.class));
        mapping.put("/querymasterecard_AGRS", "toonCode");
        mapping.put("/querymasterecard_TYPES", "java.lang.String");

    }

    @Override
    public final void invoke(String router, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(router, params, original, mapping);
    }
}
