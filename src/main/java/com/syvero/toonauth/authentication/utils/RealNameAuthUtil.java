/*
 * Stores the audit info and status as JSON strings under two keys of one private preferences file,
 * through a single instance and a single Gson; AuthCheckUtil, AuthedSelectActivity and
 * AuthenticationIntroduceActivity read them back.
 */
package com.syvero.toonauth.authentication.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;

/**
 * Keeps the last audit info and status across restarts; a read gives null when none is stored.
 */
public class RealNameAuthUtil {
    private static final String FILE = "real_name_auth";
    private static final String KEY_INFO = "auditInfo";
    private static final String KEY_STATUS = "auditStatus";
    private static final RealNameAuthUtil INSTANCE = new RealNameAuthUtil();
    private final Gson gson = new Gson();

    public static RealNameAuthUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up from the app context on each call rather than cached.
     */
    private SharedPreferences preferences() {
        return AppContextUtils.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public TNPUserNewAuditInfo readRealNameInfo() {
        // With nothing stored, getString gives null and Gson's fromJson returns null for a null
        // string.
        return gson.fromJson(preferences().getString(KEY_INFO, null), TNPUserNewAuditInfo.class);
    }

    public void saveRealNameInfo(TNPUserNewAuditInfo info) {
        // apply writes to disk in the background, but the in-memory copy changes at once, so a
        // read right after sees the new value.
        preferences().edit().putString(KEY_INFO, gson.toJson(info)).apply();
    }

    public TNPUserNewAuditStatus readRealNameStatus() {
        return gson.fromJson(preferences().getString(KEY_STATUS, null), TNPUserNewAuditStatus.class);
    }

    public void saveRealNameStatus(TNPUserNewAuditStatus status) {
        preferences().edit().putString(KEY_STATUS, gson.toJson(status)).apply();
    }
}
