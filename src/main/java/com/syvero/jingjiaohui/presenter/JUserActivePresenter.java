/*
 * Drives the account-completion and activation screen. userRegister and userActive follow the same
 * flow: show the loading dialog, send the view's input through mModel on an IO thread, then handle
 * the reply on the main thread by calling processComplete, showing a toast and, on success,
 * calling onActiveSuccess. getIndustryList caches the fetched industries in mData, and
 * selectIndustry serializes that cache into the chooser screen it starts. Every subscription is
 * added to the inherited mSubscription. Once onDestroyPresenter clears mView, userRegister and
 * userActive return early.
 */
package com.syvero.jingjiaohui.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.syvero.jingjiaohui.bean.JGetCompanyIndustryListOutput;
import com.syvero.jingjiaohui.bean.JGetOrgIndustryListInput;
import com.syvero.jingjiaohui.contracts.JUserActiveContract;
import com.syvero.jingjiaohui.views.JUserCompanyTypeChooseActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 激活账户Presenter
 */
public class JUserActivePresenter extends JBasePresenter implements JUserActiveContract.Presenter {
    /**
     * Set by the constructor and cleared in onDestroyPresenter; null means the screen is gone.
     */
    private JUserActiveContract.View mView;
    /**
     * Starts empty, so selectIndustry sends an empty list if it runs before getIndustryList
     * delivers.
     */
    private List<JGetCompanyIndustryListOutput> mData = new ArrayList<>();

    public JUserActivePresenter(JUserActiveContract.View view) {
        this.mView = view;
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void userRegister() {
        if (mView == null) {
            return;
        }

        mView.showLoadingDialog(true);
        // The input is read from the view when the call is made, not when the result arrives.
        Subscription sub = mModel.userRegister(mView.getUserRegisterInput())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        processComplete(mView);
                        // An RxError's own message is shown as-is; any other Throwable gets the
                        // generic failure text.
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(((RxError) e).message);
                        } else {
                            ToastUtil.showTextViewPrompt("完善失败!");
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // Success is handled in onNext because onCompleted is empty; the model is
                        // expected to emit one String.
                        processComplete(mView);
                        ToastUtil.showTextViewPrompt("完善成功!");
                        mView.onActiveSuccess();
                    }
                });
        mSubscription.add(sub);
    }

    @Override
    public void userActive() {
        if (mView == null) {
            return;
        }

        mView.showLoadingDialog(true);
        // Same flow as userRegister, but with the activation input and activation texts.
        Subscription sub = mModel.userActive(mView.getUserActiveInput())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        processComplete(mView);
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(((RxError) e).message);
                        } else {
                            ToastUtil.showTextViewPrompt("激活失败!");
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        processComplete(mView);
                        ToastUtil.showTextViewPrompt("激活成功!");
                        mView.onActiveSuccess();
                    }
                });
        mSubscription.add(sub);
    }

    @Override
    public void getIndustryList() {
        // Uses a fresh, empty request object. Errors are ignored, so mData keeps whatever it held
        // before.
        Subscription sub = mModel.getOrgIndustryList(new JGetOrgIndustryListInput())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<JGetCompanyIndustryListOutput>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<JGetCompanyIndustryListOutput> data) {
                        // Clearing before addAll replaces the cache instead of appending, so
                        // repeated fetches leave no duplicates.
                        mData.clear();
                        mData.addAll(data);
                    }
                });
        mSubscription.add(sub);
    }

    @Override
    public void selectIndustry() {
        Bundle bundle = new Bundle();
        // The whole cached list travels as one JSON string under the key "data".
        bundle.putString("data", JsonConversionUtil.toJson(mData));
        // The view's context is cast to Activity. The chooser's result returns under request code
        // 1011.
        SpecialStartActivitiesUtil.getInstance().startActivityForResult((Activity) mView.getContext(),
                bundle, JUserCompanyTypeChooseActivity.class, 1011);
    }
}
