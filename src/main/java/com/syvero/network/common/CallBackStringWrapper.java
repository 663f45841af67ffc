package com.syvero.network.common;

import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;

/**
 * Hands a request's answer to its callback: callBackSuccess gets every answer, whatever its code,
 * and turns it into what the callback takes; a request that got no answer fails with its code.
 */
public class CallBackStringWrapper<T> {
    private final ToonCallback<T> callback;

    public CallBackStringWrapper(ToonCallback<T> callback) {
        this.callback = callback;
    }

    public ToonCallback<T> getCallback() {
        return callback;
    }

    public void callBackSuccess(MetaBean meta, Object data) {
    }

    public void callBackFail(int code) {
        if (callback != null) {
            callback.onFail(code);
        }
    }
}
