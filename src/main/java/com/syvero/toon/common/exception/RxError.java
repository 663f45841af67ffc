package com.syvero.toon.common.exception;

/**
 * A failed request: its type (TYPE_SERVER for an answer with an error code, TYPE_NETWORK when no
 * answer came), the error code that ErrorCodeUtil turns into a message for the user and the
 * message that came with it.
 */
public class RxError extends Throwable {
    public static final int TYPE_SERVER = 1;
    public static final int TYPE_NETWORK = 2;

    public int errorType;
    public int errorCode;
    public String message;

    private RxError(int errorType, int errorCode, String message) {
        super(message);
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.message = message;
    }

    public static RxError create(int errorType, int errorCode) {
        return new RxError(errorType, errorCode, null);
    }

    public static RxError create(int errorType, int errorCode, String message) {
        return new RxError(errorType, errorCode, message);
    }
}
