/*
 * Drives the forum discovery screen with its own model, subscription set and routers instead of
 * the shared base class. getForumListData loads forum beans, and processForumListData resolves
 * their group numbers through a group search, giving the view the matching groups in forum-list
 * order. getBannerData fills the banner, and RegisterReceiver listens on the RxBus for a refresh
 * intent. The navigation methods open other screens through routers, casting the view's context to
 * Activity. onDestroyPresenter cancels every subscription and nulls the view, model and card
 * router, so it has to be the last call.
 */
package com.syvero.jingjiaohui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.forum.bean.BannerBean;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.router.ForumCardModuleRouter;
import com.syvero.forum.router.SearchModelsRouter;
import com.syvero.jingjiaohui.bean.JDiscoveryForumBean;
import com.syvero.jingjiaohui.contracts.JForumDiscoveryContract;
import com.syvero.jingjiaohui.model.JForumDiscoveryModel;
import com.syvero.jingjiaohui.router.JModuleRouter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetSearchGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupListOutput;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class JForumDiscoveryPresenter implements JForumDiscoveryContract.Presenter {
    private JForumDiscoveryContract.View mView;
    private JForumDiscoveryContract.Model mModel;
    /**
     * Collects each Rx subscription started here so that onDestroyPresenter can cancel them
     * together.
     */
    private CompositeSubscription mSubscriptions;
    private ForumCardModuleRouter mCardRouter;
    private JModuleRouter mModuleRouter;

    public JForumDiscoveryPresenter(JForumDiscoveryContract.View view) {
        this.mView = view;
        this.mModel = new JForumDiscoveryModel();
        this.mSubscriptions = new CompositeSubscription();
        this.mCardRouter = new ForumCardModuleRouter();
        this.mModuleRouter = new JModuleRouter();
    }

    @Override
    public void getForumListData() {
        // No loading dialog is opened here; the error path and the group search both dismiss
        // whatever dialog is showing.
        Subscription subscription = mModel.queryForumList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<JDiscoveryForumBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // On failure the view gets status 2, the same value the group search
                            // passes in onFail.
                            mView.updateViewStatus(2, null);
                            mView.onRefreshComplete();
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                // An error code of -1 gets a plain prompt toast, and any other
                                // code gets the error-styled toast. Non-RxError throwables show
                                // nothing.
                                if (rxError.errorCode == -1) {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                } else {
                                    ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(List<JDiscoveryForumBean> beans) {
                        // Group details are fetched in a second step; onCompleted does nothing.
                        processForumListData(beans);
                    }
                });

        mSubscriptions.add(subscription);
    }

    private void processForumListData(List<JDiscoveryForumBean> dataList) {
        // A null list leaves the view untouched.
        if (dataList != null) {
            // Keeps the group numbers in the forum list's order. The list is final because the
            // listener below reads it.
            final List<String> groupNoList = new ArrayList<>();
            for (JDiscoveryForumBean bean : dataList) {
                String groupNo = bean.getGroupNo();
                groupNoList.add(groupNo);
            }
            TNPGetSearchGroupInputForm inputForm = new TNPGetSearchGroupInputForm();
            inputForm.setGroupNoList(groupNoList);
            // The result comes back through a listener rather than Rx, so it is not tracked by
            // mSubscriptions and can arrive after destroy. The null-view check at its start covers
            // that case.
            mModuleRouter.searchGroup(inputForm, new ToonModelListener<TNPGroupListOutput>() {
                @Override
                public void onSuccess(MetaBean metaBean, TNPGroupListOutput output) {
                    if (mView == null) {
                        return;
                    }
                    mView.dismissLoadingDialog();
                    if (output != null) {
                        List<TNPGroupListOutput.TNPGroupOutput> fromList = output.getList();
                        List<TNPGroupListOutput.TNPGroupOutput> toList = new ArrayList<>();
                        // Reorders the output to follow groupNoList: for each requested number in
                        // turn, every returned group with that number is appended. For example,
                        // requested [B, A] and returned [A, B] gives [B, A]. Groups with an empty
                        // number are dropped.
                        for (String groupNo : groupNoList) {
                            for (TNPGroupListOutput.TNPGroupOutput bean : fromList) {
                                if (bean != null && !TextUtils.isEmpty(bean.getGroupNo()) && bean.getGroupNo().equals(groupNo)) {
                                    toList.add(bean);
                                }
                            }
                        }
                        // The view gets status 0 with the ordered list, or status 1 when output is
                        // null.
                        mView.updateViewStatus(0, toList);
                    } else {
                        mView.updateViewStatus(1, null);
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    if (mView != null) {
                        // Unlike the success path, this path also ends the refresh indicator.
                        mView.updateViewStatus(2, null);
                        mView.onRefreshComplete();
                        mView.dismissLoadingDialog();
                    }
                }
            });
        }
    }

    @Override
    public void getBannerData() {
        // The dialog opened here is dismissed by the forum list paths, not by the banner
        // callbacks.
        if (mView != null) {
            mView.showLoadingDialog(true);
        }
        Subscription sub = mModel.getBannerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BannerBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                if (rxError.errorCode == -1) {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                } else {
                                    ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                            // Any error clears the banner and shows the no-network view, whatever
                            // its type.
                            mView.setBannerView(null);
                            mView.showNoNetView();
                        }
                    }

                    @Override
                    public void onNext(List<BannerBean> bannerBeans) {
                        if (mView != null) {
                            mView.setBannerView(bannerBeans);
                        }
                    }
                });
        mSubscriptions.add(sub);
    }

    @Override
    public void JoinForum(String groupFeedId) {

        // A null or empty feed id does nothing.
        if(!TextUtils.isEmpty(groupFeedId)) {
            // 通配加群
            mModuleRouter.openRelationOfCard(null, groupFeedId, "1", 2);
        }
    }

    @Override
    public void CreateForum() {
        // mView itself is not null-checked, and its context is cast to Activity. The navigation
        // methods below share this precondition.
        if (mView.getContext() != null) {
            new OpenForumAssist().openCreateForumActivity((Activity) mView.getContext(), "", "0",
                    mView.getContext().getString(com.syvero.toon.R.string.sensors_discovery_forum), 0);
        }
    }

    @Override
    public void JumpSearchModule() {
        new SearchModelsRouter().skipToSerachActivity((Activity)mView.getContext(),null, 119);
    }

    @Override
    public void EnterIntoForum(String cardFeedId, String groupFeedId) {
        new ForumFeedProvider().toForumMainActivity((Activity)mView.getContext(), cardFeedId, groupFeedId);
    }

    @Override
    public void jumpHtml(String url, String appId, String  feedId) {
        OpenAppInfo info = new OpenAppInfo();
        info.url = url;
        info.appId = appId;
        // Without a feed id, the feed of the first card of type "0" from the card router is used.
        // If there is no such card, feedId stays unset.
        if (TextUtils.isEmpty(feedId)) {
            List<TNPFeed> myCards = mCardRouter.getMyCardsByType("0");
            if (myCards != null && myCards.size() > 0 && myCards.get(0) != null) {
                info.feedId = myCards.get(0).getFeedId();
            }
        } else {
            info.feedId = feedId;
        }
        info.visitType = 1;
        new AppModuleRouter().openAppDisplay((Activity) mView.getContext(), info);
    }

    @Override
    public void RegisterReceiver() {
        // Only non-null intents whose action equals "refresh_group_frame_date" pass the filter.
        // Each one refreshes the view on the main thread.
        Subscription receiverSubscription = RxBus.getInstance()
                .toObservable(Intent.class).
                        filter(new Func1<Intent, Boolean>() {
                            @Override
                            public Boolean call(Intent intent) {
                                return (intent != null) && (TextUtils.equals(intent.getAction(), "refresh_group_frame_date"));
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Intent>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }

                            @Override
                            public void onNext(Intent intent) {
                                // mView is not checked here; onDestroyPresenter unsubscribes
                                // before it clears mView.
                                mView.refresh();
                            }
                        });
        if (receiverSubscription != null) {
            mSubscriptions.add(receiverSubscription);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels the forum, banner and bus subscriptions together. The field is then null, so no
        // load may start after destroy.
        if(mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        mView = null;
        mModel = null;
        mCardRouter = null;
    }
}
