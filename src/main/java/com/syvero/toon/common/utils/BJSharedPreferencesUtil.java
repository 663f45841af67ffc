/*
 * Keeps a few user values in the private preferences file bj_toon_user, opened fresh through
 * AppContextUtils' context on every call. AppContextUtils.init must have run first. Each write
 * uses apply, so it returns at once and the change is saved in the background, though later reads
 * in the process see it at once.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The fair edition's own user values: the person token of the signed-in user, his e-card's
 * number and whether the card has loaded, the public WLAN's last status, whether the newcomer's
 * guides are still to be shown.
 */
public class BJSharedPreferencesUtil {
    private static final String FILE = "bj_toon_user";
    private static final String KEY_PERSON_TOKEN = "personToken";
    private static final String KEY_VIRTUAL_NUMBER = "virtualNumber";
    private static final String KEY_VIRTUAL_CARD_LOADED = "virtualCardLoadSuccess";
    private static final String KEY_WIFI_STATUS = "wifiStatus";
    private static final String KEY_GUIDE_MAIN = "showNewerGuideMain";
    private static final String KEY_GUIDE_CONTACT = "showNewerGuideContact";
    private static BJSharedPreferencesUtil instance;

    /**
     * Lazy singleton; synchronized so two threads cannot each create an instance.
     */
    public static synchronized BJSharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new BJSharedPreferencesUtil();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return AppContextUtils.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getPersonToken() {
        // Null until a token is stored.
        return preferences().getString(KEY_PERSON_TOKEN, null);
    }

    public void putPersonToken(String personToken) {
        preferences().edit().putString(KEY_PERSON_TOKEN, personToken).apply();
    }

    public String getVirtualNumber() {
        return preferences().getString(KEY_VIRTUAL_NUMBER, null);
    }

    public void putVirtualNumber(String virtualNumber) {
        preferences().edit().putString(KEY_VIRTUAL_NUMBER, virtualNumber).apply();
    }

    public boolean isVirtualCardLoadSuccess() {
        // False until putVirtualCardLoadSuccess(true).
        return preferences().getBoolean(KEY_VIRTUAL_CARD_LOADED, false);
    }

    public void putVirtualCardLoadSuccess(boolean success) {
        preferences().edit().putBoolean(KEY_VIRTUAL_CARD_LOADED, success).apply();
    }

    /**
     * Only written here; no getter reads wifiStatus in this class.
     */
    public void putWifiStatus(String status) {
        preferences().edit().putString(KEY_WIFI_STATUS, status).apply();
    }

    public boolean willShowNewerGuideMain() {
        // Defaults to true, so the main guide counts as due until setShowNewerGuideMain(false).
        return preferences().getBoolean(KEY_GUIDE_MAIN, true);
    }

    public void setShowNewerGuideMain(boolean show) {
        preferences().edit().putBoolean(KEY_GUIDE_MAIN, show).apply();
    }

    public void setShowNewerGuideContact(boolean show) {
        preferences().edit().putBoolean(KEY_GUIDE_CONTACT, show).apply();
    }
}
