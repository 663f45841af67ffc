package com.syvero.toon.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The fair edition's own user values: the person token of the signed-in user.
 */
public class BJSharedPreferencesUtil {
    private static final String FILE = "bj_toon_user";
    private static final String KEY_PERSON_TOKEN = "personToken";
    private static BJSharedPreferencesUtil instance;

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
        return preferences().getString(KEY_PERSON_TOKEN, null);
    }

    public void putPersonToken(String personToken) {
        preferences().edit().putString(KEY_PERSON_TOKEN, personToken).apply();
    }
}
