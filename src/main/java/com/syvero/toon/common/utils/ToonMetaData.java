package com.syvero.toon.common.utils;

import com.syvero.toon.BuildConfig;

/**
 * The server environment, from the manifest's meta-data TOON_DOMAIN: "" picks the production
 * hosts, "t100." or "p100." a test environment.
 */
public final class ToonMetaData {
    public static String TOON_DOMAIN = AppContextUtils.getStringMetaData("TOON_DOMAIN", "");
    /** The kind of app, as the servers are told it. */
    public static final String TOON_APP_TYPE = BuildConfig.FLAVOR;

    private ToonMetaData() {
    }
}
