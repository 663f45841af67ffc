package com.syvero.toonauth.authentication.utils;

import com.syvero.toon.common.utils.BJSharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The header that tells the audit API which signed-in user asks.
 */
public final class PersonTokenHeaderFactor {
    private PersonTokenHeaderFactor() {
    }

    public static Map<String, String> createHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("personToken", BJSharedPreferencesUtil.getInstance().getPersonToken());
        return header;
    }
}
