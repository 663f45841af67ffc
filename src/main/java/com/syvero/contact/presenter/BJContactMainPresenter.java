package com.syvero.contact.presenter;

import android.support.v4.util.Pair;

import com.syvero.contact.view.ContactMainNewFragment;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.governmentcontact.provider.GovernmentProvider;
import com.syvero.toonauth.authentication.presenter.AuthenticationProvider;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The contacts tab's government entry: the user's audit decides whether he may go in.
 */
public class BJContactMainPresenter implements IBasePresenter {
    private final ContactMainNewFragment mView;
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    private boolean mAuditChecked;

    public BJContactMainPresenter(ContactMainNewFragment view) {
        mView = view;
    }

    /**
     * Asks the server for the user's audit and hands it to the page's showAuthenticationUI, which
     * calls back here while it runs when the user may go in: then the government contacts open.
     */
    public void loadGovernmentData() {
        if (mAuditChecked) {
            new GovernmentProvider().loadGovernmentData(mView.getActivity());
            return;
        }
        String mobile = SharedPreferencesUtil.getInstance().getMobile();
        AuthenticationProvider provider = new AuthenticationProvider();
        mSubscription.add(Observable.zip(provider.newQueryUserAuditInfo(mobile), provider.newQueryUserAuditStatus(mobile), Pair::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(audit -> {
                    mAuditChecked = true;
                    try {
                        mView.showAuthenticationUI(audit.first, audit.second);
                    } finally {
                        mAuditChecked = false;
                    }
                }, e -> mView.showOneButtonNoticeDialog(ErrorCodeUtil.getMessage(
                        e instanceof RxError ? ((RxError) e).errorCode : ErrorCodeUtil.DATA_ERROR).userMessage)));
    }

    @Override
    public void onDestroyPresenter() {
        mSubscription.unsubscribe();
    }
}
