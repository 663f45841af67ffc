// Stand-in for the e-card SDK's SignResult: the certificate sign produced for a card.
package com.selratro.virtualcard;

public class SignResult {
    private final boolean mSuccess;
    private final String mCertificateSign;

    SignResult(boolean success, String certificateSign) {
        mSuccess = success;
        mCertificateSign = certificateSign;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public String getCertificateSign() {
        return mCertificateSign;
    }
}
