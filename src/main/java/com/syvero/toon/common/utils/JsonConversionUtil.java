/*
 * Converts JSON text to objects and objects to JSON with one shared Gson instance.
 */
package com.syvero.toon.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Turns JSON text into objects and back.
 */
public final class JsonConversionUtil {
    private static final Gson GSON = new Gson();

    private JsonConversionUtil() {
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        // getParameterized builds the type List<cls>, so the elements come back as cls objects
        // rather than generic maps.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
