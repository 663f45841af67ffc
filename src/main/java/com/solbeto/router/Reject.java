/*
 * Callback that receives the exception of a failed route call.
 */
package com.solbeto.router;

public interface Reject {
    void call(Exception e);
}
