package com.solbeto.router;

import com.solbeto.router.interfaces.IMirror;
import com.solbeto.router.operators.CPromise;
import com.solvotec.logger.log.ToonLog;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens routes of the form scheme://host/path. The mirror of a host is the class
 * com.solbeto.router.module.Mirror_&lt;scheme&gt;_&lt;host&gt; in lower case, made once; the route key is
 * the path in lower case. A failing route goes to the caller's Reject, or to the log.
 */
public final class AndroidRouter {
    private static final String TAG = "AndroidRouter";
    private static final Map<String, IMirror> MIRRORS = new HashMap<>();

    private AndroidRouter() {
    }

    public static CPromise open(String scheme, String host, String path, Map<String, Object> params) {
        return new CPromise(scheme, host, path, params);
    }

    /**
     * Runs a route and returns what the provider method returned, or null when it failed.
     */
    public static Object invoke(String scheme, String host, String path, Map<String, Object> params,
                                Resolve resolve, Reject reject) {
        ParamsWrapper wrapper = new ParamsWrapper(params, new VPromise(resolve, reject));
        try {
            mirror(scheme, host).invoke(path.toLowerCase(), wrapper);
            return wrapper.getValue();
        } catch (Throwable t) {
            Throwable cause = t instanceof InvocationTargetException ? t.getCause() : t;
            Exception e = cause instanceof Exception ? (Exception) cause : new Exception(cause);
            if (reject != null) {
                reject.call(e);
            } else {
                ToonLog.log_e(TAG, scheme + "://" + host + path + " failed: " + e);
            }
            return null;
        }
    }

    private static synchronized IMirror mirror(String scheme, String host) throws Exception {
        String name = "com.solbeto.router.module.Mirror_" + scheme.toLowerCase() + "_" + host.toLowerCase();
        IMirror mirror = MIRRORS.get(name);
        if (mirror == null) {
            mirror = (IMirror) Class.forName(name).newInstance();
            MIRRORS.put(name, mirror);
        }
        return mirror;
    }
}
