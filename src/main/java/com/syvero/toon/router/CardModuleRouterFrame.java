package com.syvero.toon.router;

import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.configs.CommonConfig;

import java.util.HashMap;

/**
 * The signed-in user's cards, as the card pages need them.
 */
public class CardModuleRouterFrame {

    /**
     * The user's card that has a relation with the visited card (an exchange, or the visited card
     * itself), else the user's first card; null when the card server cannot say. The caller needs
     * it at once, so it waits for the server's answer.
     */
    public String getMyRelationFeedId(String beVisitFeedId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtil.getInstance().getUserId());
        params.put("beVisitFeedId", beVisitFeedId);
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(CommonConfig.CARD_DOMAIN, "/card/relation", params)
                .flatMap(TrendsModelUtil::toObservable)
                .map(String::valueOf)
                .onErrorReturn(e -> null)
                .toBlocking().first();
    }
}
