package com.solbeto.router;

import java.util.Map;

/**
 * One route call as the mirrors see it: the caller's parameters, the promise bound to its
 * callbacks and the value the provider method returned.
 */
public class ParamsWrapper {
    private final Map<String, Object> params;
    private final VPromise promise;
    private Object value;

    public ParamsWrapper(Map<String, Object> params, VPromise promise) {
        this.params = params;
        this.promise = promise;
    }

    public Object get(String name) {
        return params == null ? null : params.get(name);
    }

    public VPromise getPromise() {
        return promise;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
