/*
 * Base class for presenters that share one CompositeSubscription and the JModel singleton.
 * Subclasses add each Rx subscription to mSubscription. They route observer callbacks through the
 * process helpers, and each helper closes the view's loading dialog and skips a null view.
 * onDestroyPresenter drops the model and cancels everything added, so it has to be the last call
 * on a presenter.
 */
package com.syvero.jingjiaohui.presenter;

import com.syvero.jingjiaohui.model.JModel;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;

import rx.subscriptions.CompositeSubscription;

public class JBasePresenter {

    protected CompositeSubscription mSubscription = new CompositeSubscription();

    protected JModel mModel = JModel.getInstance();

    protected void processComplete(IBaseExtraView mView) {
        if(mView != null) {
            mView.dismissLoadingDialog();
        }
    }

    /**
     * Only an RxError gets a toast, with the user message looked up from its error code. Any other
     * throwable just closes the dialog.
     */
    protected void processError(IBaseExtraView mView, Throwable e) {
        if(mView != null) {
            mView.dismissLoadingDialog();
            if (e instanceof RxError)
            {
                int errorCode = ((RxError) e).errorCode;
                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
            }
        }
    }

    /**
     * Closes the dialog like processError, but shows no toast whatever the error is.
     */
    protected void onlyDissmissLoading(IBaseExtraView mView, Throwable e) {
        if(mView != null) {
            mView.dismissLoadingDialog();
            if (e instanceof RxError)
            {
                int errorCode = ((RxError) e).errorCode;
            }
        }
    }

    protected void processNext(IBaseExtraView mView) {
        if(mView != null) {
            mView.dismissLoadingDialog();
        }
    }

    /**
     * Unsubscribing the composite cancels every request added to it, so pending callbacks stop.
     * The field is then null, which means a later request in a subclass would fail on
     * mSubscription.add.
     */
    protected void onDestroyPresenter() {
        mModel = null;

        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
