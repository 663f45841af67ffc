/*
 * A presenter driving a view of type V, released through onDestroyPresenter.
 */
package com.syvero.toon.common.base;

public interface IBasePresenter<V> {
    void onDestroyPresenter();
}
