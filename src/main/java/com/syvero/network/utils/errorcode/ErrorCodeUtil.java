/*
 * Gives the user's message for an error code. The two negative codes are the ones
 * ToonServiceRxWrapper raises itself, 1001, 1002, 2001 and 2002 each have their own message, and
 * every other code gets the default message.
 */
package com.syvero.network.utils.errorcode;

/**
 * The message the user sees for an error code.
 */
public final class ErrorCodeUtil {
    // no answer from the server
    public static final int NET_ERROR = -2;
    // an answer without its status part
    public static final int DATA_ERROR = -1;

    private ErrorCodeUtil() {
    }

    /**
     * Builds a new bean on each call, and every branch gives a non-null message.
     */
    public static ErrorCodeBean getMessage(int errorCode) {
        switch (errorCode) {
            case NET_ERROR:
                return new ErrorCodeBean("网络异常，请检查网络后重试");
            case DATA_ERROR:
                return new ErrorCodeBean("数据异常，请稍后重试");
            case 1001:
                return new ErrorCodeBean("用户不存在");
            case 1002:
                return new ErrorCodeBean("登录已失效，请重新登录");
            case 2001:
                return new ErrorCodeBean("名片不存在");
            case 2002:
                return new ErrorCodeBean("已发送过交换请求，请等待对方同意");
            // Reached by any code not listed above, 0 included, so callers never get null.
            default:
                return new ErrorCodeBean("服务繁忙，请稍后重试");
        }
    }

    public static class ErrorCodeBean {
        public final String userMessage;

        ErrorCodeBean(String userMessage) {
            this.userMessage = userMessage;
        }
    }
}
