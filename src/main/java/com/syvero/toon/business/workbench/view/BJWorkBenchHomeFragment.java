/*
 * Builds the personal function grid of the workbench home screen and routes taps on it. The grid
 * comes from the funcNames and funcIcons arrays, and the first item carries an auth description
 * derived from cached real-name info. That info is refreshed from the authentication provider on
 * resume and, after a delay, whenever a RefreshAuthStatueEvent arrives on the RxBus. Each fresh
 * result updates the adapter and is saved back to RealNameAuthUtil, which getUserFunction and
 * gotoAuthCenter read. The event subscription lives in mSubscription from onCreate until
 * onDestroy.
 */
package com.syvero.toon.business.workbench.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.R;
import com.syvero.toon.business.workbench.bean.BJWorkBenchUserFunctionBean;
import com.syvero.toon.business.workbench.bean.WorkBenchUserFunctionItem;
import com.syvero.toon.business.workbench.router.DoorguardModuleRouter;
import com.syvero.toon.citycore.provider.OpenAuthAppInfo;
import com.syvero.toon.citycore.util.DLog;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.CollectionModuleRouterFrame;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.contract.IAuthenticationProvider;
import com.syvero.toonauth.authentication.presenter.AuthenticationProvider;
import com.syvero.toonauth.authentication.rxevent.RefreshAuthStatueEvent;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthedSelectActivity;
import com.syvero.toonauth.authentication.view.AuthenticationIntroduceActivity;
import com.syvero.toonauth.authentication.view.SafetyPwdDialog;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toonlib.hybrid.presenter.BJAppProvider;
import com.syvero.user.setting.view.HelpAndBackActivity;
import com.solbeto.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BJWorkBenchHomeFragment extends WorkBenchHomeFragment {

    public static final String TAG = BJWorkBenchHomeFragment.class.getSimpleName();

    private static final String AUTH = "身份认证";
    private static final String SETTING = "设置";
    private static final String DOOR_GUARD = "门禁";
    private static final String HELP_AND_FEEDBACK = "京交会指引";
    private static final String COLLECTION = "收藏";
    private static final String GROUP = "会议交流";
    private static final String MY_HISTORY = "我的记录";

    /**
     * Titles double as click keys: onItemClick matches the tapped item's title against these
     * constants, so the text shown and the action chosen change together.
     */
    public String[] funcNames = new String[]{AUTH, GROUP, COLLECTION, SETTING, HELP_AND_FEEDBACK};
    /**
     * Parallel to funcNames by index, so both arrays must keep the same length and order;
     * getNewFunctions reads funcIcons[i] for each name.
     */
    public static int[] funcIcons = {
            R.drawable.workbench_personal_auth,
            R.drawable.workbench_personal_group,
            R.drawable.workbench_personal_collect,
            R.drawable.workbench_personal_setting,
            R.drawable.workbench_personal_guide,
    };

    /**
     * Holds the RxBus listener so that onDestroy can drop it.
     */
    private CompositeSubscription mSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must be created before setOnAuthListeners, which adds to it; both run before the
        // superclass onCreate.
        mSubscription = new CompositeSubscription();
        setOnAuthListeners();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops RxBus events from reaching this fragment after it is destroyed.
        mSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns early when the fragment is not attached, so no audit query is started.
        if (!this.isAdded()) {
            return;
        }
        // The audit info is reloaded only while gvMoreAppList is not visible.
        if (gvMoreAppList.getVisibility() != View.VISIBLE) {
            loadUserAuditInfo();
        }
    }

    private void loadUserAuditInfo() {
        DLog.v(TAG, "====重新获取认证信息");
        IAuthenticationProvider authenticationProvider = new AuthenticationProvider();
        String mMobile = SharedPreferencesUtil.getInstance().getMobile();
        // The query runs on the IO scheduler and its result is delivered on the main thread, where
        // the adapter can be updated.
        authenticationProvider.newQueryUserAuditInfo(mMobile).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPUserNewAuditInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed query only prints the stack trace; the grid keeps its current items.
                e.printStackTrace();
            }

            @Override
            public void onNext(TNPUserNewAuditInfo tnpUserAuditInfo) {
                if (tnpUserAuditInfo != null) {
                    // The grid is rebuilt from the fresh info before it is cached, so later reads
                    // from RealNameAuthUtil see the same status the grid shows.
                    refreshStatus(tnpUserAuditInfo);
                    RealNameAuthUtil.getInstance().saveRealNameInfo(tnpUserAuditInfo);
                }
            }
        });
    }

    private void refreshStatus(TNPUserNewAuditInfo userInfo) {
        // Replaces the whole item list rather than patching only the auth item.
        userFunctionAdapter.updateData(getNewFunctions(userInfo));
    }


    @Override
    protected List<WorkBenchUserFunctionItem> getUserFunction() {
        // Uses only the cached info, with no network call, so the first build shows the last saved
        // status, or "已认证" when nothing is cached.
        TNPUserNewAuditInfo userInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        return getNewFunctions(userInfo);
    }

    private ArrayList<WorkBenchUserFunctionItem> getNewFunctions(TNPUserNewAuditInfo userInfo) {
        ArrayList<WorkBenchUserFunctionItem> list = new ArrayList<>();
        String authDec = "";


        // Only the status code "L0" selects the prompt text; any other code, and a null userInfo,
        // yields "已认证". For example, a null cache gives the first item "已认证".
        if (userInfo != null && "L0".equals(userInfo.getData().getStatusCode())) {
            authDec = "完成身份认证，享受更多服务";
            //未认证
        } else {
            authDec = "已认证";
        }
        DLog.v(TAG, "===【我的】身份认证状态:" + authDec);

        for (int i = 0; i < funcNames.length; i++) {
            WorkBenchUserFunctionItem bean;
            // Only index 0 (AUTH) gets the subclass bean that holds authDec; the other four items
            // are plain WorkBenchUserFunctionItem.
            if (i == 0) {
                bean = new BJWorkBenchUserFunctionBean();
                ((BJWorkBenchUserFunctionBean) bean).setAuthDec(authDec);
            } else {
                bean = new WorkBenchUserFunctionItem();
            }

            bean.setTitle(funcNames[i]);
            bean.setLocalIcon(funcIcons[i]);
            list.add(bean);
        }
        return list;
    }

    private void gotoAuthCenter() {
        TNPUserNewAuditInfo userInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        // With no cached info the tap does nothing; "L0" opens the introduction screen, and any
        // other code opens the authenticated-selection screen.
        if (userInfo != null) {
            if ("L0".equals(userInfo.getData().getStatusCode())) {
                AuthenticationIntroduceActivity.startActivity(getActivity(), 0);
            } else {
                AuthedSelectActivity.startActivity(getActivity(), 0);
            }
        }
    }

    private void gotoMyCollection() {
        CollectionModuleRouterFrame collectionModuleRouter = new CollectionModuleRouterFrame();
        collectionModuleRouter.openMyCollectionActivity(getActivity(), 0);
        SensorsDataUtils.track("MyCollection");
    }

    private void gotoCardCenter() {
        TNPUserNewAuditInfo userInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (userInfo != null) {
            if (!"L0".equals(userInfo.getData().getStatusCode())
                    && !"1".equals(userInfo.getData().getPasswordFlag())) {
                SafetyPwdDialog pd = new SafetyPwdDialog(getActivity());
                pd.show();
            }
        }
    }

    private void gotoMySetting() {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", getActivity());
        // Opens the settings screen through the "/openSetting" path of "userProvider", passing the
        // current activity in the map under "activity".
        AndroidRouter.open("toon", "userProvider", "/openSetting", map).call();
        SensorsDataUtils.track("MySetUp");
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Items that are not WorkBenchUserFunctionItem are ignored; the branches compare titles in
        // order, and at most one runs.
        if (adapterView.getItemAtPosition(position) instanceof WorkBenchUserFunctionItem) {
            WorkBenchUserFunctionItem bean = (WorkBenchUserFunctionItem) adapterView.getAdapter().getItem(position);

            if (TextUtils.equals(AUTH, bean.getTitle())) {
                SensorsDataUtils.track("Myauthent");
                gotoAuthCenter();
            } else if (TextUtils.equals(COLLECTION, bean.getTitle())) {
                gotoMyCollection();
            } else if (TextUtils.equals(MY_HISTORY, bean.getTitle())) {
                OpenAuthAppInfo openAuthAppInfo = new OpenAuthAppInfo();
                openAuthAppInfo.url = "http://203.0.113.10/#/myRecord";
                HashMap<String, Object> params = new HashMap<>();
                params.put("activity", getActivity());
                params.put("info", openAuthAppInfo);
                BJAppProvider provider = new BJAppProvider();
                provider.openH5(getActivity(), openAuthAppInfo);
            } else if (TextUtils.equals(GROUP, bean.getTitle())) {
                SensorsDataUtils.track("Conference");
                gotoJJHGroup();
            } else if (TextUtils.equals(SETTING, bean.getTitle())) {
                gotoMySetting();
            } else if (TextUtils.equals(DOOR_GUARD, bean.getTitle())) {
                SensorsDataUtils.track("MyDoorLock");
                new DoorguardModuleRouter().openDoorGuard(getActivity());
            } else if (TextUtils.equals(HELP_AND_FEEDBACK, bean.getTitle())) {
                SensorsDataUtils.track("RendeGuidance");
                // Started from the fragment's context as a plain Intent with no extras.
                Intent intent = new Intent(getContext(), HelpAndBackActivity.class);
                getContext().startActivity(intent);
            }
        }
    }

    private void gotoJJHGroup() {
        Map<String, Object> param = new HashMap<>();
        param.put("activity", getActivity());
        // Opens the group screen through the "jjhProvider" route, passing the current activity.
        AndroidRouter.open("toon", "jjhProvider", "/group", param).call();
    }

    /**
     * 我的钱包
     */
    private void goMyWallet() {
        SensorsDataUtils.track("MyWallet");
        Map<String, Object> param = new HashMap<>();
        param.put("activity", getActivity());
        AndroidRouter.open("toon", "toonPayProvider", "/openWalletActivityNew", param).call();
    }

    private void jumpHtml(String url, String appId, int isAuthentication, String title) {
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.showTextViewPrompt(R.string.common_000_023);
            return;
        }
        VersionTransitionUtils mUtils = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
        if (mUtils != null) {
            VersionTransitionUtils.jumpHtml(getActivity(), url, appId, isAuthentication, title);
        }
    }


    public void setOnAuthListeners() {
        Subscription authStatusChangedEventListener = RxBus.getInstance()
                .toObservable(RefreshAuthStatueEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshAuthStatueEvent>() {
                    @Override
                    public void call(RefreshAuthStatueEvent value) {
                        DLog.v(TAG, "===Me.收到换绑信息");
                        // Waits 2000 ms before reloading. loadUserAuditInfo then sets its own IO
                        // and main-thread schedulers, so the adapter update still happens on the
                        // main thread.
                        Observable.timer(2000, TimeUnit.MILLISECONDS)
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long tick) {
                                        loadUserAuditInfo();
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        // Registered in mSubscription so that onDestroy unsubscribes it.
        mSubscription.add(authStatusChangedEventListener);
    }


    @Override
    protected int statusBarColorMode() {
        return 3;
    }
}
