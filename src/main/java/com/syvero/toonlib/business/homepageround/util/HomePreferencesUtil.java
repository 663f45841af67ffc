/*
 * Stores the home page's cached responses and the e-card setup flags in one private preferences
 * file, through a single shared instance. Objects are stored as Gson JSON and come back as new
 * objects, never as the instance that was stored. Counters and flags are plain ints and booleans.
 * The virtual number and the card-load result go to BJSharedPreferencesUtil rather than this file.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.bean.MoreServiceResponse;

/**
 * The home page's cache (home page, services, weather) and the e-card steps' state, across
 * restarts. The card's number and whether it loaded are the ones the fair's QR screen reads.
 */
public class HomePreferencesUtil {
    private static final String FILE = "homepage";
    private static final HomePreferencesUtil INSTANCE = new HomePreferencesUtil();
    /**
     * One Gson serves every key, and the beans' field names become the JSON keys, so renaming a
     * field loses its value in copies already stored.
     */
    private final Gson gson = new Gson();

    public static HomePreferencesUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        // Fetched on every call from the application context; Android hands back the same object
        // for the same file name.
        return AppContextUtils.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private void putJson(String key, Object value) {
        // apply writes to disk in the background, but a read right after still sees the new value
        // in memory. Storing null saves the text "null", which reads back as null.
        preferences().edit().putString(key, gson.toJson(value)).apply();
    }

    private <T> T getJson(String key, Class<T> type) {
        // With nothing stored the string is null and Gson returns null, so each object getter
        // gives null on a fresh install and callers must check for it.
        return gson.fromJson(preferences().getString(key, null), type);
    }

    public void setHomeApps(HomePageResponse response) {
        putJson("homeApps", response);
    }

    public HomePageResponse getHomeApps() {
        return getJson("homeApps", HomePageResponse.class);
    }

    public void setManagerApps(MoreServiceResponse response) {
        putJson("managerApps", response);
    }

    public MoreServiceResponse getManagerApps() {
        return getJson("managerApps", MoreServiceResponse.class);
    }

    public void putLifeInfo(LifeBean lifeBean) {
        putJson("lifeInfo", lifeBean);
    }

    public LifeBean getLifeInfo() {
        return getJson("lifeInfo", LifeBean.class);
    }

    public void putVirtuaSuccessCount(int count) {
        preferences().edit().putInt("virtuaSuccessCount", count).apply();
    }

    public int getVirtuaSuccessCount() {
        // Reads 0 until the first put, and likewise for the other counter.
        return preferences().getInt("virtuaSuccessCount", 0);
    }

    public void putVirtuaUserInitSuccessCount(int count) {
        preferences().edit().putInt("virtuaUserInitSuccessCount", count).apply();
    }

    public int getVirtuaUserInitSuccessCount() {
        return preferences().getInt("virtuaUserInitSuccessCount", 0);
    }

    public void putVirtuaNumber(String number) {
        BJSharedPreferencesUtil.getInstance().putVirtualNumber(number);
    }

    public String getVirtuaNumber() {
        return BJSharedPreferencesUtil.getInstance().getVirtualNumber();
    }

    public void putToonCode(String toonCode) {
        preferences().edit().putString("toonCode", toonCode).apply();
    }

    public void setIsVirtualCardSuccess(boolean success) {
        preferences().edit().putBoolean("virtualCardSuccess", success).apply();
    }

    public boolean isVirtualCardSuccess() {
        return preferences().getBoolean("virtualCardSuccess", false);
    }

    public void setIsVirtualLoadCardSuccess(boolean success) {
        BJSharedPreferencesUtil.getInstance().putVirtualCardLoadSuccess(success);
    }

    public void setIsVirtualCardSDKInitSuccess(boolean success) {
        preferences().edit().putBoolean("virtualCardSDKInitSuccess", success).apply();
    }

    public void setIsVirtualCardSignCertSuccess(boolean success) {
        preferences().edit().putBoolean("virtualCardSignCertSuccess", success).apply();
    }
}
