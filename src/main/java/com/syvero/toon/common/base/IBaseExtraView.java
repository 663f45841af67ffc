package com.syvero.toon.common.base;

/**
 * A view whose presenter works in the background: it shows and hides a loading dialog.
 */
public interface IBaseExtraView<T> extends IBaseView<T> {
    void showLoadingDialog(boolean cancelable);

    void dismissLoadingDialog();
}
