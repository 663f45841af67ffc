/*
 * Settings presenter that builds a fixed list of rows, one of them showing the user's real-name
 * authentication status, and keeps that status current. The constructor subscribes to
 * RefreshAuthStatueEvent on RxBus, and each event runs updateListData. updateListData starts two
 * queries keyed by the stored mobile number, which run on the io scheduler and deliver on the main
 * thread. Their results are cached in RealNameAuthUtil, after which the view is told to redraw
 * through showSettingView. mSubscription holds only the bus subscription, and onDestroyPresenter
 * releases it.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.R;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.presenter.AuthenticationProvider;
import com.syvero.toonauth.authentication.rxevent.RefreshAuthStatueEvent;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonlib.business.homepageround.view.CustomHomePageFragment;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;
import com.syvero.user.setting.view.BJSetUpActivity;
import com.syvero.user.setting.view.BJSettingFragment;
import com.solvotec.logger.log.ToonLog;

import java.util.Arrays;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BJSettingPresenter extends SettingPresenter{

    /**
     * Once unsubscribed, an RxJava CompositeSubscription immediately unsubscribes anything added
     * later, so onDestroyPresenter is final for this presenter.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();
    private AuthenticationProvider authenticationProvider = new AuthenticationProvider();

    public BJSettingPresenter(IBaseView view) {
        super(view);
        // Subscribing in the constructor means events are handled from the moment the presenter
        // exists; the subscription is kept in mSubscription until onDestroyPresenter.
        synchronousUserStatus();
    }

    public void onDestroyPresenter() {
        mSubscription.unsubscribe();
    }

    /**
     * 同步用户的认证状态
     */
    private void synchronousUserStatus() {
        // Drops null events, delivers on the main thread and buffers up to 100 pending events; a
        // buffer overflow ends the stream through the error handler.
        Subscription bubbleRefreshSub = RxBus.getInstance()
                .toObservable(RefreshAuthStatueEvent.class)
                .filter(new Func1<RefreshAuthStatueEvent, Boolean>() {
                    @Override
                    public Boolean call(RefreshAuthStatueEvent intent) {
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<RefreshAuthStatueEvent>() {
                    @Override
                    public void call(RefreshAuthStatueEvent intent) {
                        updateListData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // By the Rx contract the stream ends after an error, so later auth events
                        // are no longer handled once this runs.
                        ToonLog.log_e(CustomHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
                    }
                });

        mSubscription.add(bubbleRefreshSub);
    }

    @Override
    public List<TNPUserCommonSettingItem> getListData() {
        // Clearing first stops repeated calls from appending duplicate rows.
        items.clear();
        // 第一组的账号设置
        TNPUserCommonSettingItem item0 = new TNPUserCommonSettingItem();
        // Rows are added with ids 5, 15, 6, 7, 10, 8, 9 in that order; rows 5, 6, 10 and 8 set
        // show to true, while 15, 7 and 9 do not call setShow.
        item0.setId(5);
        item0.setName(mView.getContext().getString(R.string.account_setting));
        item0.setShow(true);
        items.add(item0);
        //添加认证
        TNPUserCommonSettingItem items2 = new TNPUserCommonSettingItem();
        items2.setId(15);
        items2.setName(mView.getContext().getString(R.string.setting_auth_title));
        /**
         * 这里需要读取认证状态
         *
         */
        TNPUserNewAuditStatus status = RealNameAuthUtil.getInstance().readRealNameStatus();
        if (status != null && status.getData() != null && status.getData().getStatusCode() != null) {
            String mStatus = status.getData().getStatusCode();
            // "L0" maps to the not-authenticated text, and both "L1" and "L2" map to the passed
            // text. Any other code, or missing data, leaves the right text unset.
            if ("L0".equals(mStatus)) {
                items2.setRightText(mView.getContext().getString(R.string.auth_status_not));
            } else if ("L1".equals(mStatus)) {
                items2.setRightText(mView.getContext().getString(R.string.auth_status_pass));
            } else if ("L2".equals(mStatus)) {
                items2.setRightText(mView.getContext().getString(R.string.auth_status_pass));
            }
        }
        items.add(items2);

        // 第一组的消息通知提醒
        TNPUserCommonSettingItem item1 = new TNPUserCommonSettingItem();
        item1.setId(6);
        item1.setName(mView.getContext().getString(R.string.message_notify_setting));
        item1.setShow(true);
        items.add(item1);

        //通用
        TNPUserCommonSettingItem item4 = new TNPUserCommonSettingItem();
        item4.setId(7);
        item4.setName(mView.getContext().getString(R.string.common_setting));
        items.add(item4);

        // 第二组的beacon管理
        TNPUserCommonSettingItem item5 = new TNPUserCommonSettingItem();
        item5.setId(10);
        item5.setName(mView.getContext().getString(R.string.setting_beacon_manager));
        item5.setShow(true);
        items.add(item5);

        // 第三组的帮助反馈
        TNPUserCommonSettingItem item2 = new TNPUserCommonSettingItem();
        item2.setId(8);
        item2.setName(mView.getContext().getString(R.string.help_feedback));
        item2.setShow(true);
        items.add(item2);

        // 第五组的关于
        TNPUserCommonSettingItem item3 = new TNPUserCommonSettingItem();
        item3.setId(9);
        item3.setName(mView.getContext().getString(R.string.about_beijing_toon));
        items.add(item3);

        return items;
    }

    /**
     * The two queries run independently, and each success triggers its own redraw, so the view may
     * refresh twice for one event.
     */
    public void updateListData() {
        getNewUserApproveStatus();
        getNewAuthData();
    }

    private void getNewUserApproveStatus() {
        if (authenticationProvider != null) {
            // The mobile number stored in shared preferences is the key for the query.
            authenticationProvider.newQueryUserAuditStatus(SharedPreferencesUtil.getInstance().getMobile())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPUserNewAuditStatus>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network error toasts only while the view and its context still
                            // exist.
                            if (mView == null || mView.getContext() == null) {
                                return;
                            }
                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
                        }

                        @Override
                        public void onNext(TNPUserNewAuditStatus userstatus) {
                            if (userstatus == null) {
                                return;
                            }

                            if (mView != null) {
                                // The status is saved before the redraw so that getListData reads
                                // the new value; mView must be a BJSettingFragment for the cast to
                                // succeed.
                                RealNameAuthUtil.getInstance().saveRealNameStatus(userstatus);
                                ((BJSettingFragment) mView).showSettingView();
                            }
                        }
                    });
        }
    }

    public void getNewAuthData() {
        if (authenticationProvider != null) {
            authenticationProvider.newQueryUserAuditInfo(SharedPreferencesUtil.getInstance().getMobile())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPUserNewAuditInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Failures of the info query are silent, unlike the status query, which
                        // shows a toast.
                        @Override
                        public void onError(Throwable throwable) {
                        }

                        @Override
                        public void onNext(TNPUserNewAuditInfo tnpUserAuditInfo) {
                            if (tnpUserAuditInfo != null) {
                                if (mView != null) {
                                    // The info is cached before the redraw, and this again needs
                                    // mView to be a BJSettingFragment.
                                    RealNameAuthUtil.getInstance().saveRealNameInfo(tnpUserAuditInfo);
                                    ((BJSettingFragment) mView).showSettingView();
                                }
                            }
                        }
                    });
        }
    }

    //  通用设置
    @Override
    public void openCommonSetting() {
        Intent intent = new Intent();

        // The view's context must be an Activity, because it is cast both here and for
        // startActivity.
        intent.setClass((Activity)mView.getContext(),BJSetUpActivity.class);
        ((Activity)mView.getContext()).startActivity(intent);
    }

}
