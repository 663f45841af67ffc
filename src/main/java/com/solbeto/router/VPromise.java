package com.solbeto.router;

/**
 * Handed by the router to a provider method that declares it; the provider answers later, for
 * example from a dialog button.
 */
public class VPromise {
    private final Resolve resolve;
    private final Reject reject;

    public VPromise(Resolve resolve, Reject reject) {
        this.resolve = resolve;
        this.reject = reject;
    }

    @SuppressWarnings("unchecked")
    public void resolve(Object value) {
        if (resolve != null) {
            resolve.call(value);
        }
    }

    public void reject(Exception e) {
        if (reject != null) {
            reject.call(e);
        }
    }
}
