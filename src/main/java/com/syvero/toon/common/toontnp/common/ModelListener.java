package com.syvero.toon.common.toontnp.common;

/**
 * Hears the result of a request: its data, or the error code and the user's message for it.
 */
public interface ModelListener<T> {
    void onSuccess(T data);

    void onFail(int errorCode, String errorStr);
}
