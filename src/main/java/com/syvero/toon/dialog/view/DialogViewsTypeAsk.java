package com.syvero.toon.dialog.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Asks a question with two buttons: the cancel text on the left, the ok text on the right.
 */
public class DialogViewsTypeAsk {
    private final AlertDialog dialog;

    public interface DialogViews_ask {
        void doOk();

        void doCancel();
    }

    public DialogViewsTypeAsk(Context context, boolean cancelable, DialogViews_ask listener, String message,
                              String cancelText, String okText) {
        dialog = new AlertDialog.Builder(context).setCancelable(cancelable).setMessage(message)
                .setNegativeButton(cancelText, (d, which) -> listener.doCancel())
                .setPositiveButton(okText, (d, which) -> listener.doOk())
                .create();
    }

    public void show() {
        dialog.show();
    }
}
