// Stand-in for the e-card SDK's QrCodeResult: the pay code string produced for a card.
package com.selratro.virtualcard;

public class QrCodeResult {
    private final boolean mSuccess;
    private final String mQrCodeStr;

    QrCodeResult(boolean success, String qrCodeStr) {
        mSuccess = success;
        mQrCodeStr = qrCodeStr;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public String getQrCodeStr() {
        return mQrCodeStr;
    }
}
