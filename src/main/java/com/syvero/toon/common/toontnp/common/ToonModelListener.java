/*
 * Hears a request's result: its status and data, or its failure code.
 */
package com.syvero.toon.common.toontnp.common;

public interface ToonModelListener<T> {
    void onSuccess(MetaBean metaBean, T data);

    void onFail(int errorCode);
}
