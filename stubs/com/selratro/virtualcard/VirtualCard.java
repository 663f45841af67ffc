// Stand-in for the e-card SDK's VirtualCard: a user's loaded card that produces time-based pay codes.
package com.selratro.virtualcard;

import java.math.BigInteger;
import java.util.concurrent.Callable;

import rx.Observable;

public class VirtualCard {
    private static final BigInteger CODE_RANGE = BigInteger.TEN.pow(18);
    private final boolean mSuccess;
    private final String mExtUserId;
    private final String mCardId;

    VirtualCard(boolean success, String extUserId, String cardId) {
        mSuccess = success;
        mExtUserId = extUserId;
        mCardId = cardId;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public Observable<QrCodeResult> qrCodePayInit(final String cardId) {
        return Observable.fromCallable(new Callable<QrCodeResult>() {
            @Override
            public QrCodeResult call() {
                if (!mSuccess || !mCardId.equals(cardId)) {
                    return new QrCodeResult(false, null);
                }
                byte[] digest = SDKFactory.sha256("pay", mCardId, mExtUserId, SDKFactory.timeWindow());
                BigInteger code = new BigInteger(1, digest).mod(CODE_RANGE);
                return new QrCodeResult(true, String.format("%018d", code));
            }
        });
    }
}
