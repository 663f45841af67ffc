// Stands in for the sign-in service (the app has no login screens here): signs in the first
// user of stub-data.json.
package com.syvero.stub;

import com.google.gson.JsonObject;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

public class SignInStandIn {

    public static void signInIfNeeded() {
        if (SharedPreferencesUtil.getInstance().getIsLoginSuccess()) {
            return;
        }
        signIn(0);
    }

    /** Signs in the user of stub-data.json at the index. */
    public static void signIn(int index) {
        JsonObject user = StubServer.loadData().getAsJsonArray("users").get(index).getAsJsonObject();
        SharedPreferencesUtil.getInstance().putUser(user.get("userId").getAsString(),
                user.get("mobile").getAsString(), user.get("deviceId").getAsString());
        BJSharedPreferencesUtil.getInstance().putPersonToken(user.get("personToken").getAsString());
    }
}
