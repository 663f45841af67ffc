/*
 * Opens the trends list and gives callers a polled feed of unread trends. registerTrendsMessage
 * starts a poll that feeds a BehaviorSubject, returns that subject as a handle and keeps the
 * poll's Subscription in FEEDS under it. unRegisterTrendsMessage takes the handle back, removes
 * its entry and stops the poll. Each call to register starts its own poll.
 */
package com.syvero.toon.router.provider.trends;

import android.app.Activity;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.interact.mutual.InteractAssist;
import com.syvero.interact.mutual.InteractListActivity;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.rxevent.RefreshIndicatorEvent;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

/**
 * Routes of toon://trendsProvider: the trends list and the count of unread trends.
 */
@RouterModule(scheme = "toon", host = "trendsProvider")
public class TrendsProvider implements IRouter {
    private static final int POLL_SECONDS = 30;
    /**
     * Maps each handle returned by registerTrendsMessage to its poll; it is static, so entries
     * outlive any one provider instance, and every access locks the map.
     */
    private static final Map<Object, Subscription> FEEDS = new HashMap<>();

    @RouterPath("/openTrendsList")
    public void openTrendsList(Activity activity) {
        InteractListActivity.open(activity, "/trends/list");
    }

    /**
     * A handle, an Observable of RefreshIndicatorEvent: the server's unread trends now and every
     * POLL_SECONDS until unRegisterTrendsMessage drops it.
     */
    @RouterPath("/registerTrendsMessage")
    public Object registerTrendsMessage(Activity activity) {
        // A BehaviorSubject replays the latest event to each new subscriber of the handle.
        BehaviorSubject<RefreshIndicatorEvent> handle = BehaviorSubject.create();
        // The first tick fires at once and then every POLL_SECONDS, so requests go out at 0, 30,
        // 60 seconds and so on. concatMap runs one request at a time, and a failed request yields
        // nothing for its tick instead of ending the poll.
        Subscription feed = Observable.interval(0, POLL_SECONDS, TimeUnit.SECONDS)
                .concatMap(tick -> ToonServiceRxWrapper.getInstance()
                        .addGetStringRequest(InteractAssist.DOMAIN, "/trends/unread", null)
                        .flatMap(pair -> TrendsModelUtil.toObservable(pair))
                        .map(data -> JsonConversionUtil.fromJson(data.toString(), RefreshIndicatorEvent.class))
                        .onErrorResumeNext(Observable.<RefreshIndicatorEvent>empty()))
                .subscribe(handle);
        synchronized (FEEDS) {
            FEEDS.put(handle, feed);
        }
        return handle;
    }

    @RouterPath("/unRegisterTrendsMessage")
    public void unRegisterTrendsMessage(Object obj) {
        Subscription feed;
        synchronized (FEEDS) {
            feed = FEEDS.remove(obj);
        }
        // An unknown or already removed handle gives null, so calling this twice is harmless.
        if (feed != null) {
            feed.unsubscribe();
        }
    }
}
