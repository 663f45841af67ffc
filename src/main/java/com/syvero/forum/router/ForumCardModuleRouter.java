package com.syvero.forum.router;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.HashMap;
import java.util.List;

/**
 * The signed-in user's cards, as the forum pages need them.
 */
public class ForumCardModuleRouter {

    /**
     * The user's cards of the card type; null when the card server cannot say. The caller needs
     * them at once, so it waits for the server's answer.
     */
    public List<TNPFeed> getMyCardsByType(String cardType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtil.getInstance().getUserId());
        params.put("cardType", cardType);
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(CommonConfig.CARD_DOMAIN, "/card/myCards", params)
                .flatMap(TrendsModelUtil::toObservable)
                .map(data -> new Gson().<List<TNPFeed>>fromJson(data.toString(), new TypeToken<List<TNPFeed>>() {
                }.getType()))
                .onErrorReturn(e -> null)
                .toBlocking().first();
    }
}
