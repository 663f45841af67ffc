package com.syvero.forum.model;

import com.google.gson.Gson;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToonMetaData;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * The forum (group) server: groups by number, a forum's page, the user's forums and posts.
 */
public final class ForumModel {
    public static final String DOMAIN = ToonMetaData.TOON_DOMAIN.equals("") ? "api.group.example" : "http://test-api.group.example";

    private ForumModel() {
    }

    /**
     * GET path for the signed-in user with the name/value pairs given, its data read as type.
     */
    public static <T> Observable<T> get(String path, Type type, String... params) {
        Map<String, String> query = new HashMap<>();
        query.put("userId", SharedPreferencesUtil.getInstance().getUserId());
        for (int i = 0; i + 1 < params.length; i += 2) {
            query.put(params[i], params[i + 1]);
        }
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(DOMAIN, path, query)
                .flatMap(TrendsModelUtil::toObservable)
                .map(data -> new Gson().<T>fromJson(data.toString(), type));
    }
}
