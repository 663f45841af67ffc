package com.syvero.toonlib.business.homepageround.models;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import rx.Observable;

public class BJAppModel {

    /**
     * The code by which the e-card server knows a user's card: "appId:toonNo" in URL-safe
     * Base64.
     */
    public Observable<String> generateCypherTextForBJToon(String myECardAppId, String toonNo) {
        return Observable.fromCallable(() -> Base64.encodeToString((myECardAppId + ":" + toonNo).getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
    }
}
