/*
 * Holds a route and its parameters until one of its methods runs it. Each call or getValue goes
 * through AndroidRouter.invoke synchronously; nothing is cached, so two calls run the provider
 * method twice.
 */
package com.solbeto.router.operators;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.Map;

/**
 * A route opened but not yet run: each call or getValue runs it once on the caller's thread.
 */
public class CPromise {
    private final String scheme;
    private final String host;
    private final String path;
    private final Map<String, Object> params;

    public CPromise(String scheme, String host, String path, Map<String, Object> params) {
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.params = params;
    }

    public void call() {
        AndroidRouter.invoke(scheme, host, path, params, null, null);
    }

    /**
     * The Resolve reaches the provider only through a VPromise parameter; with no Reject, a
     * failure is written to the log.
     */
    public <T> void call(Resolve<T> resolve) {
        AndroidRouter.invoke(scheme, host, path, params, resolve, null);
    }

    public void call(Reject reject) {
        AndroidRouter.invoke(scheme, host, path, params, null, reject);
    }

    /**
     * Returns the provider method's return value, or null when the route failed, was logged, or
     * the method returns nothing.
     */
    public Object getValue() {
        return AndroidRouter.invoke(scheme, host, path, params, null, null);
    }

    public Object getValue(Reject reject) {
        return AndroidRouter.invoke(scheme, host, path, params, null, reject);
    }
}
