package com.syvero.toon.provider;

import android.content.Context;
import android.content.Intent;

import com.syvero.stub.SignInStandIn;
import com.syvero.toon.business.main.view.MainFunctionActivity;

/**
 * Brings the app up from a screen reached from outside it: the user signs in when nobody is
 * signed in, then the main screen opens.
 */
public final class BJToonAppAssist {
    private BJToonAppAssist() {
    }

    public static void openApp(Context context) {
        SignInStandIn.signInIfNeeded();
        context.startActivity(new Intent(context, MainFunctionActivity.class));
    }
}
