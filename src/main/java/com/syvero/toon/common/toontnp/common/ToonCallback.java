package com.syvero.toon.common.toontnp.common;

/**
 * The answer of a request: its status and data, or the code of its failure.
 */
public interface ToonCallback<T> {
    void onSuccess(MetaBean meta, T data);

    void onFail(int code);
}
