/*
 * A test mirror of the router's form: for each path of host sampleProvider it keeps the method of
 * one shared SampleProvider and the comma-separated names of that method's parameters, then hands
 * every call to ModuleDelegater with that mapping.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * A mirror in the form of the app's, for the router's tests: host "sampleProvider" of scheme
 * "test".
 */
public final class Mirror_test_sampleprovider implements IMirror {
    public static class SampleProvider {
        /**
         * Holds the promise from the latest ask; tests resolve it by hand.
         */
        public VPromise pending;

        public String join(String text, int count, boolean upper) {
            String joined = text + count;
            return upper ? joined.toUpperCase() : joined;
        }

        public void ask(String question, VPromise promise) {
            pending = promise;
        }

        public void fail() {
            throw new IllegalStateException("failed");
        }
    }

    /**
     * Static and shared by every mirror instance, so a test reaches the same provider the router
     * called.
     */
    public static final SampleProvider PROVIDER = new SampleProvider();
    private final HashMap<String, Object> mapping = new HashMap<>();

    public Mirror_test_sampleprovider() throws Exception {
        // Each path has two keys: "_METHOD" holds the reflected method, and "_AGRS" holds its
        // parameter names in order, which are matched against the keys of the params map.
        mapping.put("/join_METHOD", SampleProvider.class.getMethod("join", String.class, int.class, boolean.class));
        mapping.put("/join_AGRS", "text,count,upper");
        mapping.put("/ask_METHOD", SampleProvider.class.getMethod("ask", String.class, VPromise.class));
        mapping.put("/ask_AGRS", "question,promise");
        mapping.put("/fail_METHOD", SampleProvider.class.getMethod("fail"));
        // fail takes no arguments, so its list of names is empty.
        mapping.put("/fail_AGRS", "");
    }

    @Override
    public void invoke(String router, ParamsWrapper params) throws Exception {
        // Dispatches the path onto PROVIDER through this mirror's mapping.
        ModuleDelegater.invoke(router, params, PROVIDER, mapping);
    }
}
