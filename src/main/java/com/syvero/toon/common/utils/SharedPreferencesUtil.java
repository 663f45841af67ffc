/*
 * Stores the signed-in user in the private preferences file toon_user, opened through
 * AppContextUtils' context on every call. putUser writes all fields in one edit.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user as the sign-in stores it: user id, mobile, device id and the logged-in flag.
 */
public class SharedPreferencesUtil {
    private static final String FILE = "toon_user";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_LOGIN_SUCCESS = "isLoginSuccess";
    private static SharedPreferencesUtil instance;

    public static synchronized SharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtil();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return AppContextUtils.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return preferences().getString(KEY_USER_ID, null);
    }

    public String getMobile() {
        return preferences().getString(KEY_MOBILE, null);
    }

    public String getDeviceId() {
        return preferences().getString(KEY_DEVICE_ID, null);
    }

    /**
     * False until putUser runs; no method here sets it back to false.
     */
    public boolean getIsLoginSuccess() {
        return preferences().getBoolean(KEY_LOGIN_SUCCESS, false);
    }

    /**
     * Writes the id, mobile, device id and the logged-in flag together in one apply, so they reach
     * the file together, saved in the background.
     */
    public void putUser(String userId, String mobile, String deviceId) {
        preferences().edit().putString(KEY_USER_ID, userId).putString(KEY_MOBILE, mobile)
                .putString(KEY_DEVICE_ID, deviceId).putBoolean(KEY_LOGIN_SUCCESS, true).apply();
    }
}
