// Stand-in for the e-card SDK's VirtualCert: a user's loaded certificate that produces time-based signs.
package com.selratro.virtualcard;

import android.text.TextUtils;

import java.util.concurrent.Callable;

import rx.Observable;

public class VirtualCert {
    private final boolean mSuccess;
    private final String mExtUserId;
    private final String mCardId;

    VirtualCert(boolean success, String extUserId, String cardId) {
        mSuccess = success;
        mExtUserId = extUserId;
        mCardId = cardId;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public Observable<SignResult> getCertificateSign(final String cardId, final String certType) {
        return Observable.fromCallable(new Callable<SignResult>() {
            @Override
            public SignResult call() {
                if (!mSuccess || TextUtils.isEmpty(cardId)) {
                    return new SignResult(false, null);
                }
                byte[] digest = SDKFactory.sha256("cert", mExtUserId, cardId, certType, SDKFactory.timeWindow());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                return new SignResult(true, hex.toString());
            }
        });
    }
}
