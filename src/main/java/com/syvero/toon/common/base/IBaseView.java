/*
 * A view that takes its presenter of type T and gives its Context.
 */
package com.syvero.toon.common.base;

import android.content.Context;

public interface IBaseView<T> {
    void setPresenter(T presenter);

    Context getContext();
}
