package com.syvero.toonauth.authentication.config;

import com.syvero.toon.common.utils.ToonMetaData;

/**
 * Host of the real-name audit API, picked from ToonMetaData.TOON_DOMAIN as the home page's is.
 */
public class IPGroupMgr {
    public static final String BEIJING_NEW_DOMAIN = ToonMetaData.TOON_DOMAIN.equals("") ? "auth.service.example" : "http://test-auth.service.example";
}
