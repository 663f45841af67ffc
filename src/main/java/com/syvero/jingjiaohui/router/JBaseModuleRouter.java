/*
 * Base for this module's router wrappers. It provides log helpers tagged with the project name,
 * and filterNull, which replaces a null Observable with one that emits a single null and then
 * completes. Because of that replacement, callers can subscribe without checking for null and
 * receive onNext(null).
 */
package com.syvero.jingjiaohui.router;

import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.Subscriber;

public abstract class JBaseModuleRouter {

    //功能样式：组件名称
    public static final String PROJECT_NAME = "jingjiaohui";

    /**
     * moudlePath, host and path are joined with no separator, followed by a newline and the
     * exception message.
     */
    protected void printErrorLog(String callerName, String moudlePath, String host, String path, Exception e) {
        ToonLog.log_e(PROJECT_NAME, callerName + " 跨模块调用error，路径为：" + moudlePath + host + path + "\n" + e.getMessage());
    }

    /**
     * AndroidRouter模块间跳转日志打印
     *
     * @param moudlePath
     * @param host
     * @param path
     */
    protected void printLog(String moudlePath, String host, String path) {
        // Uses the fixed tag "AndroidRouter".
        printLog("AndroidRouter", moudlePath, host, path);
    }

    /**
     * 模块间跳转日志打印
     *
     * @param logTag     日志打印tag
     * @param moudlePath
     * @param host
     * @param path
     */
    protected void printLog(String logTag, String moudlePath, String host, String path) {
        ToonLog.log_i(logTag, "跨模块调用error，路径为：" + moudlePath + "://" + host + path);
    }

    protected <T> Observable<T> filterNull(Observable<T> observable) {
        if (null != observable) {
            return observable;
        }
        // Created fresh for each call, so every subscriber gets its own null followed by
        // completion.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {

                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }
}
