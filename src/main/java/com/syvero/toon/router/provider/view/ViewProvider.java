package com.syvero.toon.router.provider.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.toon.R;

/**
 * Routes of toon://viewProvider: the app's plain dialogs.
 */
@RouterModule(scheme = "toon", host = "viewProvider")
public class ViewProvider implements IRouter {

    /**
     * The title and message with the caller's left and right buttons (the promise resolves 0 and
     * 1), or with one 确定 button (1) when the caller names none.
     */
    @RouterPath("/dialogUtils")
    public void dialogUtils(Context context, String title, String message, String btnLeftContent,
                            String btnRightContent, final VPromise promise) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        builder.setPositiveButton(btnRightContent != null ? btnRightContent : context.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        promise.resolve(1);
                    }
                });
        if (btnLeftContent != null) {
            builder.setNegativeButton(btnLeftContent, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    promise.resolve(0);
                }
            });
        }
        builder.show();
    }
}
