// Stand-in for the e-card SDK's SDKFactory: entry point that initialises the SDK and keeps the in-memory user registry.
package com.selratro.virtualcard;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

public class SDKFactory {
    static final String SUCCESS = "0000";
    private static final SDKFactory INSTANCE = new SDKFactory();

    private final AtomicInteger mDeviceCounter = new AtomicInteger();
    // extUserId -> id of the device the user is bound to
    private final Map<String, String> mUsers = new HashMap<>();
    // extUserId -> id of the device whose userInit answered C012 for it
    private final Map<String, String> mPendingMoves = new HashMap<>();

    public static SDKFactory getSingleton() {
        return INSTANCE;
    }

    public Observable<SDKUser> sdkInit(Context context, final String appId, final String version) {
        return Observable.fromCallable(new Callable<SDKUser>() {
            @Override
            public SDKUser call() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(version)) {
                    return new SDKUser(null, "C001");
                }
                return new SDKUser("device-" + mDeviceCounter.incrementAndGet(), SUCCESS);
            }
        });
    }

    synchronized String register(String deviceId, String extUserId, UserInfo info) {
        if (TextUtils.isEmpty(extUserId) || info == null || TextUtils.isEmpty(info.getPidCd())) {
            return "C001";
        }
        if (mUsers.containsKey(extUserId)) {
            return "C013";
        }
        mUsers.put(extUserId, deviceId);
        return SUCCESS;
    }

    synchronized String init(String deviceId, String extUserId) {
        String boundDevice = mUsers.get(extUserId);
        if (boundDevice == null) {
            return "C011";
        }
        if (!boundDevice.equals(deviceId)) {
            mPendingMoves.put(extUserId, deviceId);
            return "C012";
        }
        return SUCCESS;
    }

    synchronized void changeDevice(String deviceId) {
        for (Map.Entry<String, String> move : mPendingMoves.entrySet()) {
            if (move.getValue().equals(deviceId)) {
                mUsers.put(move.getKey(), deviceId);
            }
        }
        mPendingMoves.values().removeAll(Collections.singleton(deviceId));
    }

    static byte[] sha256(String... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (String part : parts) {
                digest.update(String.valueOf(part).getBytes(Charset.forName("UTF-8")));
                digest.update((byte) 0);
            }
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String timeWindow() {
        return String.valueOf(System.currentTimeMillis() / 60000);
    }
}
