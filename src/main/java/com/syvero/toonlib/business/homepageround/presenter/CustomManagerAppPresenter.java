/*
 * Drives the app-management screen. loadLocalData shows the native apps and, from the cache, every
 * service except those already in the user's menu. onShow fetches the full service list from the
 * server. uploadSelfMenu writes the menu to MyAppDB first, then posts its ids and redraws from
 * local data on success. Every request joins one CompositeSubscription that onDestroyPresenter
 * ends, after which the view is null.
 */
package com.syvero.toonlib.business.homepageround.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toonlib.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toonlib.business.homepageround.contract.CustomAllServeContract;
import com.syvero.toonlib.business.homepageround.contract.CustomManagerAppContract;
import com.syvero.toonlib.business.homepageround.models.CustomHomePageModel;
import com.syvero.toonlib.business.homepageround.models.MyAppDB;
import com.syvero.toonlib.business.homepageround.util.CommonUtils;
import com.syvero.toonlib.business.homepageround.util.HomeDataUtil;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toonlib.db.FirstPageInfo;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The app-management screen: every service from the server, the user's own menu kept in MyAppDB
 * and sent to the server, and app clicks counted by the server.
 */
public class CustomManagerAppPresenter implements CustomManagerAppContract.Presenter {
    private CustomManagerAppContract.View view;
    private final CustomAllServeContract.Model model = new CustomHomePageModel();
    /**
     * Holds every request, so one unsubscribe in onDestroyPresenter stops callbacks from reaching
     * a dead view. Once it has been unsubscribed, anything added later is unsubscribed at once.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public CustomManagerAppPresenter(CustomManagerAppContract.View view) {
        this.view = view;
    }

    @Override
    public void loadLocalData() {
        view.showNativeApp();
        MoreServiceResponse cached = HomePreferencesUtil.getInstance().getManagerApps();
        if (cached != null) {
            // Passing false strips from each group the apps already in the menu, so a service
            // shows in one list only. With no cache, no service list appears until onShow answers.
            view.showAllServe(HomeDataUtil.contrastToonAppsData(cached, MyAppDB.getInstance().getAppList(), false).getAppGroups());
        }
    }

    @Override
    public void onShow() {
        if (!NetWorkUtils.isNetworkAvailable(view.getContext())) {
            view.ShownetStatus();
            return;
        }
        view.showLoadingDialogs(true);
        subscriptions.add(model.getMoreServiceData(0).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MoreServiceResponse>() {
                    @Override
                    public void call(MoreServiceResponse response) {
                        view.dismissLoadingDialogs();
                        // Unlike loadLocalData, the server's groups are shown as received, with
                        // menu apps left in their groups.
                        view.showAllServe(response.getAppGroups());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        view.dismissLoadingDialogs();
                        showError(e);
                    }
                }));
    }

    /**
     * Keeps list as the user's own menu and sends it to the server.
     */
    @Override
    public void uploadSelfMenu(List<FirstPageInfo> list) {
        // The menu is saved locally before the upload, so it stays changed on the device even if
        // the post fails, and device and server may then differ.
        MyAppDB.getInstance().saveAppList(list);
        List<String> ids = new ArrayList<>();
        for (FirstPageInfo app : list) {
            ids.add(app.getAppId());
        }
        // Ids are joined by commas in menu order: apps 12 and 7 give "12,7", and an empty list
        // posts an empty string.
        subscriptions.add(model.postSelfMenu(TextUtils.join(",", ids)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        view.showToast("保存成功");
                        // Redraws the services from the cache against the new menu, so apps just
                        // added drop out of the other groups.
                        loadLocalData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        showError(e);
                    }
                }));
    }

    @Override
    public void JumpSearch() {
        CommonUtils.openSearchNoticeActivity((Activity) view.getContext(), "bigSearchFindHome", "-1", 1);
    }

    @Override
    public void ListViewItemClick(FirstPageInfo firstPageInfo) {
        if (!NetWorkUtils.isNetworkAvailable(view.getContext())) {
            view.ShownetStatus();
            return;
        }
        // The click count is fire-and-forget: its result and any error are ignored, and the app
        // opens whether or not the post gets through.
        subscriptions.add(model.postClickApp(firstPageInfo.getAppId()).subscribe(new Action1<String>() {
            @Override
            public void call(String count) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
            }
        }));
        VersionTransitionUtils.appItemClick((Activity) view.getContext(), firstPageInfo);
    }

    private void showError(Throwable e) {
        // Only an RxError carries a code that maps to a user message; other failures, and any that
        // arrive after destroy, show nothing.
        if (view != null && e instanceof RxError) {
            view.showToast(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing first stops pending callbacks; the null view then keeps a late showError
        // silent.
        subscriptions.unsubscribe();
        view = null;
    }
}
