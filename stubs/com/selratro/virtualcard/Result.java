// Stand-in for the e-card SDK's Result: the outcome of signing a user's certificate.
package com.selratro.virtualcard;

public class Result {
    private final boolean mSuccess;

    Result(boolean success) {
        mSuccess = success;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
