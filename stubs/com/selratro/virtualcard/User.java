// Stand-in for the e-card SDK's User: an initialised user that signs its certificate and loads cards and certs.
package com.selratro.virtualcard;

import android.text.TextUtils;

import java.util.concurrent.Callable;

import rx.Observable;

public class User {
    private final String mExtUserId;
    private final String mRetCode;

    User(String extUserId, String retCode) {
        mExtUserId = extUserId;
        mRetCode = retCode;
    }

    public boolean isSuccess() {
        return SDKFactory.SUCCESS.equals(mRetCode);
    }

    public String getRetCode() {
        return mRetCode;
    }

    public Observable<Result> signCert() {
        return Observable.fromCallable(new Callable<Result>() {
            @Override
            public Result call() {
                return new Result(isSuccess());
            }
        });
    }

    public Observable<VirtualCard> loadCard(final String cardId) {
        return Observable.fromCallable(new Callable<VirtualCard>() {
            @Override
            public VirtualCard call() {
                return new VirtualCard(isSuccess() && !TextUtils.isEmpty(cardId), mExtUserId, cardId);
            }
        });
    }

    public Observable<VirtualCert> loadCert(final String cardId) {
        return Observable.fromCallable(new Callable<VirtualCert>() {
            @Override
            public VirtualCert call() {
                return new VirtualCert(isSuccess() && !TextUtils.isEmpty(cardId), mExtUserId, cardId);
            }
        });
    }
}
