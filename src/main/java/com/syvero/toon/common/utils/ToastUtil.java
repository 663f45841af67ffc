/*
 * Shows short toasts through the application context, so a message can be shown without a screen
 * at hand. The error and ok variants show their text the same way, and showError turns a request
 * error's code into the user's message.
 */
package com.syvero.toon.common.utils;

import android.widget.Toast;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;

/**
 * Short messages to the user.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showTextViewPrompt(String text) {
        Toast.makeText(AppContextUtils.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showTextViewPrompt(int resId) {
        showTextViewPrompt(AppContextUtils.getAppContext().getString(resId));
    }

    public static void showErrorToast(String text) {
        showTextViewPrompt(text);
    }

    public static void showOkToast(String text) {
        showTextViewPrompt(text);
    }

    /**
     * The user's message for a failed request.
     */
    public static void showError(Throwable e) {
        // Any other throwable shows nothing.
        if (e instanceof RxError) {
            showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
        }
    }
}
