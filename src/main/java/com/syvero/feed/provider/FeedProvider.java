package com.syvero.feed.provider;

import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Looks cards up by feed id.
 */
public class FeedProvider {

    /**
     * The cards of the feed ids that the card server knows, told to the listener on the main
     * thread. The app keeps no local copy of cards, so every lookup asks the server, whatever
     * fromNet says.
     */
    public void obtainFeedList(List<String> feedIds, ModelListener<List<TNPFeed>> listener, boolean fromNet) {
        ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(CommonConfig.CARD_DOMAIN, "/feed/obtainFeedList", Collections.singletonMap("feedIds", feedIds))
                .flatMap(TrendsModelUtil::toObservable)
                .map(data -> JsonConversionUtil.fromJsonList(data.toString(), TNPFeed.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, e -> {
                    int code = e instanceof RxError ? ((RxError) e).errorCode : ErrorCodeUtil.DATA_ERROR;
                    listener.onFail(code, ErrorCodeUtil.getMessage(code).userMessage);
                });
    }
}
