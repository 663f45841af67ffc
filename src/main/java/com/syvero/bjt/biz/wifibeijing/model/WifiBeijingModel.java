/*
 * Posts the token request to the domain's temp-token path with a header from
 * PersonTokenHeaderFactor, and returns the parsed token.
 */
package com.syvero.bjt.biz.wifibeijing.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.syvero.bjt.biz.wifibeijing.bean.TokenInPut;
import com.syvero.bjt.biz.wifibeijing.bean.TokenOutPut;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toonauth.authentication.config.IPGroupMgr;
import com.syvero.toonauth.authentication.utils.PersonTokenHeaderFactor;

import rx.Observable;

/**
 * The public WLAN's feedback page and the signed-in user's temporary token for it.
 */
public class WifiBeijingModel {
    /**
     * Public and not final, so other code can point the feedback page elsewhere at run time.
     */
    public static String MYWIFI_FEEDBACK_URL = "http://h5.homepage.example/wlan/feedback.html";
    private static final String URL_TEMP_TOKEN = "/user/getTempToken";

    public Observable<TokenInPut> getTempToken(TokenOutPut input) {
        // Gson parses the second half of each reply pair into TokenInPut before toObservable
        // unwraps the pair. This is the reverse of the beacon models, which unwrap first and parse
        // afterwards.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestWithHeader(IPGroupMgr.BEIJING_NEW_DOMAIN, URL_TEMP_TOKEN, input, PersonTokenHeaderFactor.createHeader())
                .map(pair -> new Pair<>(pair.first, new Gson().fromJson(pair.second.toString(), TokenInPut.class)))
                .flatMap(TrendsModelUtil::toObservable);
    }
}
