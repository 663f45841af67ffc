package com.syvero.toon;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.solbeto.router.AndroidRouter;
import com.syvero.stub.SignInStandIn;
import com.syvero.toon.bean.rxevent.EventNetChange;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;

/**
 * Sets up what the code reads from the start: the app context, the signed-in user and his
 * database, and the network's comings and goings on RxBus.
 */
public class ToonApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextUtils.init(this);
        SignInStandIn.signInIfNeeded();
        AndroidRouter.open("toon", "mainProvider", "/initDB", null).call();
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                RxBus.getInstance().send(new EventNetChange(NetWorkUtils.isNetworkAvailable(context)));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
