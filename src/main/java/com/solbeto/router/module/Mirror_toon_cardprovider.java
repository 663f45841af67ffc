/*
 * Route table for the card provider: one provider instance and one route whose method, argument
 * names and type names ModuleDelegater reads when invoke passes it the route key and the call.
 */
package com.solbeto.router.module;

import com.syvero.toon.router.provider.card.CardProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

@SuppressWarnings("ALL")
public final class Mirror_toon_cardprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_cardprovider() throws Exception {
        original = CardProvider.class.newInstance();
        mapping = new HashMap<>();

        mapping.put("/openrelationofcard_METHOD", original.getClass().getMethod("openRelationOfCard", com.syvero.toon.router.provider.card.RelationOfCardBean.class));
        // The caller must put the RelationOfCardBean under the key bean; if that key is missing,
        // the method is called with null.
        mapping.put("/openrelationofcard_AGRS", "bean");
        mapping.put("/openrelationofcard_TYPES", "com.syvero.toon.router.provider.card.RelationOfCardBean");

    }

    @Override
    public final void invoke(String router, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(router, params, original, mapping);
    }
}
