package com.syvero.toon.common.utils;

/**
 * The server environment, from the manifest's meta-data TOON_DOMAIN: "" picks the production
 * hosts, "t100." or "p100." a test environment.
 */
public final class ToonMetaData {
    public static String TOON_DOMAIN = AppContextUtils.getStringMetaData("TOON_DOMAIN", "");

    private ToonMetaData() {
    }
}
