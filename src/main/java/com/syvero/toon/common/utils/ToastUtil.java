package com.syvero.toon.common.utils;

import android.widget.Toast;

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
}
