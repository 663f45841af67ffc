package com.syvero.toonauth.authentication.utils;

import android.view.View;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Turns a view's events into a stream: addEventListener hands each event on to mSubscriber.
 */
public abstract class MyOnSubscribe implements Observable.OnSubscribe<View> {
    protected Subscriber<? super View> mSubscriber;
    private final View view;

    public MyOnSubscribe(View view) {
        this.view = view;
    }

    @Override
    public void call(Subscriber<? super View> subscriber) {
        mSubscriber = subscriber;
        addEventListener(view);
    }

    public abstract void addEventListener(View view);

    /**
     * Runs the action for the first event of each span of ms milliseconds.
     */
    public Subscription clickByRangeTime(long ms, Action1<View> action) {
        return Observable.create(this).throttleFirst(ms, TimeUnit.MILLISECONDS).subscribe(action);
    }
}
