/*
 * Sends requests through AndroidRouter to the provider addressed by scheme "toon" and host
 * "trendsProvider", passing arguments in a map keyed by name. Opening the list and unregistering
 * use call and return nothing. Registering uses getValue and hands the router's result back to the
 * caller. Exceptions reported through Reject or thrown by open are printed and swallowed, so
 * callers never see a failure.
 */
package com.syvero.topline.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

/**
 * 动态模块服务接口
 */
public class TrendsModuleRouter {

    /**
     * Each method combines this scheme and host with its own path: /openTrendsList,
     * /registerTrendsMessage or /unRegisterTrendsMessage.
     */
    public static final String scheme = "toon";
    public static final String host = "trendsProvider";

    public void openTrendsMainActivity(Activity activity) {
        // The caller's Activity goes to the provider under the key "activity".
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        try {
            AndroidRouter.open(scheme,
                    host, "/openTrendsList", map).call(new Reject() {
                @Override
                public void call(Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object registerTrendsMessage(Activity activity) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        // Stays null if open or getValue throws, so callers must handle a null result.
        Object value = null;
        try {
            value = AndroidRouter.open(scheme,
                    host, "/registerTrendsMessage", map).getValue(new Reject() {
                @Override
                public void call(Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public void unRegisterTrendsMessage(Object obj) {
        HashMap<String, Object> map = new HashMap<>();
        // Unlike the other two requests, this one sends the caller's object under the key "obj"
        // rather than an Activity.
        map.put("obj", obj);
        try {
            AndroidRouter.open(scheme,
                    host, "/unRegisterTrendsMessage", map).call(new Reject() {
                @Override
                public void call(Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
