package com.solbeto.router.interfaces;

import com.solbeto.router.ParamsWrapper;

/**
 * The route table of one provider: runs the route key (the lower-case path) with the call's
 * parameters.
 */
public interface IMirror {
    void invoke(String router, ParamsWrapper params) throws Exception;
}
