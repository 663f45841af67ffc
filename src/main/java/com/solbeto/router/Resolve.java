/*
 * Callback that receives the value a provider resolves with.
 */
package com.solbeto.router;

public interface Resolve<T> {
    void call(T result);
}
