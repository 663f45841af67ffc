// Stand-in for the e-card SDK's SDKUser: an initialised SDK on one device; registers, initialises and moves users.
package com.selratro.virtualcard;

import java.util.concurrent.Callable;

import rx.Observable;

public class SDKUser {
    private final String mDeviceId;
    private final String mRetCode;

    SDKUser(String deviceId, String retCode) {
        mDeviceId = deviceId;
        mRetCode = retCode;
    }

    public boolean isSuccess() {
        return SDKFactory.SUCCESS.equals(mRetCode);
    }

    public String getRetCode() {
        return mRetCode;
    }

    public Observable<SDKUser> userRegister(final String extUserId, final UserInfo info) {
        return Observable.fromCallable(new Callable<SDKUser>() {
            @Override
            public SDKUser call() {
                if (mDeviceId == null) {
                    return SDKUser.this;
                }
                return new SDKUser(mDeviceId, SDKFactory.getSingleton().register(mDeviceId, extUserId, info));
            }
        });
    }

    public Observable<User> userInit(final String extUserId) {
        return Observable.fromCallable(new Callable<User>() {
            @Override
            public User call() {
                String retCode = mDeviceId == null ? mRetCode : SDKFactory.getSingleton().init(mDeviceId, extUserId);
                return new User(extUserId, retCode);
            }
        });
    }

    public Observable<SDKUser> changeDevice(String deviceInfo) {
        return Observable.fromCallable(new Callable<SDKUser>() {
            @Override
            public SDKUser call() {
                if (mDeviceId == null) {
                    return SDKUser.this;
                }
                SDKFactory.getSingleton().changeDevice(mDeviceId);
                return new SDKUser(mDeviceId, SDKFactory.SUCCESS);
            }
        });
    }
}
