/*
 * Unwraps a server answer of meta and data inside flatMap: a missing meta becomes a DATA_ERROR,
 * code 0 passes the data on, and any other code becomes an RxError with the server's code and
 * message.
 */
package com.syvero.content.util;

import android.support.v4.util.Pair;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;

/**
 * Turns an answer into its data when its code is 0, into an RxError otherwise.
 */
public final class TrendsModelUtil {
    private TrendsModelUtil() {
    }

    public static <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(RxError.TYPE_SERVER, ErrorCodeUtil.DATA_ERROR));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        }
        return Observable.error(RxError.create(RxError.TYPE_SERVER, pair.first.getCode(), pair.first.getMessage()));
    }
}
