package com.syvero.network.common;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The callback form of the app's requests: the answer comes to the wrapper on the main thread.
 */
public class ToonServiceProxy {
    private static final ToonServiceProxy INSTANCE = new ToonServiceProxy();

    public static ToonServiceProxy getInstance() {
        return INSTANCE;
    }

    /**
     * GET domain + path with the params (a map or a bean) as the query string.
     */
    public void addGetStringRequest(String domain, String path, final CallBackStringWrapper<?> wrapper, Object params) {
        ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, path, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> wrapper.callBackSuccess(answer.first, answer.second),
                        e -> wrapper.callBackFail(e instanceof RxError ? ((RxError) e).errorCode : ErrorCodeUtil.NET_ERROR));
    }
}
