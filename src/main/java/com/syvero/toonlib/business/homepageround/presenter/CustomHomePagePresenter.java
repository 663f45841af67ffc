/*
 * Drives a home screen: it shows cached apps, weather and real-name info first, then, when the
 * network is up, requests the search hint, audit status and info, weather, background image and
 * app list, and hands each result to the view on the main thread. Audit info with status code L1
 * or L2 starts a chain: queryEcardStatus fetches a cipher text, QueryMasterEcard trades it for a
 * virtual number, and persisted counts plus an in-memory counter decide when to register the user
 * and when to load the virtual card. RxBus listeners set up in the constructor and in
 * setRefreshFrameReceiver re-run these requests on auth refresh, network return and virtual card
 * events. Every subscription goes into one CompositeSubscription, which onDestroyPresenter cancels
 * before it clears the view, model and context.
 */
package com.syvero.toonlib.business.homepageround.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.rxevent.EventNetChange;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.contract.AuthenticationInfoContract;
import com.syvero.toonauth.authentication.contract.IAuthenticationProvider;
import com.syvero.toonauth.authentication.model.AuthenticationModel;
import com.syvero.toonauth.authentication.rxevent.RefreshAuthStatueEvent;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthenticationIntroduceActivity;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.bean.LocalDataBean;
import com.syvero.toonlib.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.business.homepageround.bean.QueryMasterEcardBean;
import com.syvero.toonlib.business.homepageround.bean.QueryMasterEcardInput;
import com.syvero.toonlib.business.homepageround.bean.ToplineBean;
import com.syvero.toonlib.business.homepageround.bean.VirtualCardSuccessBean;
import com.syvero.toonlib.business.homepageround.bean.VirtualCardUserBean;
import com.syvero.toonlib.business.homepageround.bean.VirtualCardUserSuccessBean;
import com.syvero.toonlib.business.homepageround.contract.CustomHomePageContract;
import com.syvero.toonlib.business.homepageround.models.BJAppModel;
import com.syvero.toonlib.business.homepageround.models.CustomHomePageModel;
import com.syvero.toonlib.business.homepageround.util.CommonUtils;
import com.syvero.toonlib.business.homepageround.util.HSensorsUtils;
import com.syvero.toonlib.business.homepageround.util.HomeDataUtil;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.business.homepageround.util.PublicProviderUtils;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toonlib.business.homepageround.util.VirtualCardHelper;
import com.syvero.toonlib.business.homepageround.view.CustomHomePageFragment;
import com.syvero.toonlib.business.homepageround.view.CustomManagerAppActivity;
import com.syvero.toonlib.db.FirstPageInfo;
import com.solbeto.router.AndroidRouter;
import com.solvotec.logger.log.ToonLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Every method that starts work adds its Subscription to mSubscriptions and most callbacks call
 * view, so none of them may run after onDestroyPresenter has set both fields to null.
 */
public class CustomHomePagePresenter implements CustomHomePageContract.Presenter {

    private static final String TAG = "skun";
    private final int REQ_CODE_OPEN_NEXT = 12;
    private Activity activity;
    /**
     * Cipher text from generateCypherTextForBJToon, stored by queryEcardStatus; QueryMasterEcard
     * URL-encodes it, so it must be set before that call.
     */
    private String toonCode;
    /**
     * Gate that lets a queryEcardStatus response start QueryMasterEcard. QueryMasterEcard closes
     * it at once, its error path reopens it, and setUserInitSuccess reopens it only after the card
     * is loaded, so a pending or finished query blocks further ones until then.
     */
    private boolean isVirtualNumber;
    private Context context;
    private CustomHomePageContract.Model model;
    private AuthenticationInfoContract.Model aModel;
    private CustomHomePageContract.View view;
    private Subscription loadSubscription;
    private Subscription userInitSubscription;
    /**
     * Owns every subscription made here, including the RxBus listeners; onDestroyPresenter
     * unsubscribes them all and then sets this to null.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Last status from getUserApproveStatus; stays null until the first response, and
     * JumpGoApprove opens nothing while it is null.
     */
    private TNPUserNewAuditStatus TNPuserstatus;
    /**
     * Filled from the cache in loadLocalData and replaced by each network response in
     * getUserApproveInfo; updateAuthStatus, setVirtialCardSuccess and queryEcardStatus read its
     * data.
     */
    private TNPUserNewAuditInfo userInfo;
    /**
     * Written by getnewStatus and by network change events; only a change from false to true makes
     * NetStatusChange reload the page.
     */
    private boolean netisOK;
    private int requestCode = 100;
    private String timeStamp = "";
    /**
     * One-shot guard in getUserApproveInfo: the first L1 or L2 response clears it so count goes up
     * once, and setVirtialCardSuccess sets it back only when it calls userRegister.
     */
    private boolean isVirtialCardUserInitSuccess = true;
    /**
     * Sum of the two persisted counts, recomputed on each setVirtialCardSuccess call.
     */
    private int registerSuccess = 0;
    /**
     * In-memory steps toward loading the virtual card: one from a QueryMasterEcard success, one
     * from a VirtualCardUserSuccessBean event. It is never reset, and the check is for exactly 2,
     * so only the second step can load the card.
     */
    private int userInitSuccess = 0;
    /**
     * Incremented on the first L1 or L2 audit info and persisted as the user-init count that
     * setVirtialCardSuccess adds up.
     */
    private int count = 0;

    /**
     * The context is taken from the view, so the view must be non-null. The four RxBus listeners
     * start here, so events arrive even before the first onShow.
     */
    public CustomHomePagePresenter(CustomHomePageContract.View view, Activity activity) {
        ToonLog.log_d("HomePageRoundPresenter", " HomePageRoundPresenter  初始化");
        this.isVirtualNumber = true;
        this.view = view;
        this.activity = activity;
        this.model = new CustomHomePageModel();
        this.aModel = new AuthenticationModel();
        this.context = view.getContext();
        // Must exist before the four registrations below, since each adds its subscription here.
        this.mSubscriptions = new CompositeSubscription();
        NetStatusChange();
        synchronousUserStatus();
        setVirtualCardReceiverSuccess();
        setVirtualCardUserRegisterSuccess();
    }


    /**
     * Cached data, when asked for, is shown first and does not depend on the network. Online, the
     * six requests run in parallel and independently; the loading dialog is closed by whichever of
     * getLifeInfo, getServiceInfo or loadLocalData answers. Offline, getnewStatus shows the
     * network notice and the cached toon number is still passed to userRegister.
     */
    @Override
    public void onShow(final boolean isLoadingDialog, boolean isLocalData) {
        if (isLocalData) {
            loadLocalData();
        }
        // getnewStatus also stores the result in netisOK and shows the offline notice when it is
        // false.
        if (getnewStatus()) {
            if (isLoadingDialog) {
                view.showLoadingDialogs(true);
            }
            getNavSearchContent();
            getUserApproveStatus();
            getUserApproveInfo();
            getLifeInfo();
            getBackgroundImg();
            getServiceInfo();

        } else {
            // Offline branch: only the cached real-name info is read, and userRegister is skipped
            // when it has no data.
            TNPUserNewAuditInfo info = RealNameAuthUtil.getInstance().readRealNameInfo();
            if (info != null && info.getData() != null) {
                String toonNum = info.getData().getToonNo();
                view.userRegister(toonNum);
            }
        }
    }

    /**
     * Reads the home page apps, real-name info and weather from local storage on the io thread and
     * applies whichever parts exist on the main thread. The source emits a single item and never
     * completes.
     */
    private void loadLocalData() {
        Observable.<LocalDataBean>create(subscriber -> {
            LocalDataBean localData = null;
            try {
                HomePageResponse homePageResponse = HomeDataUtil.updateHomepageAppsData();
                TNPUserNewAuditInfo localUserNewAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                LifeBean lifeBean = HomePreferencesUtil.getInstance().getLifeInfo();
                // Created only after all three reads return, so any exception above leaves
                // localData null and the UI side just closes the dialog.
                localData = new LocalDataBean();
                localData.setHomePageResponse(homePageResponse);
                localData.setLifeBean(lifeBean);
                localData.setTnpUserNewAuditInfo(localUserNewAuditInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Emitted even when null so the main-thread side can close the dialog and refresh
            // indicator.
            subscriber.onNext(localData);
            // Adding the subscriber lets onDestroyPresenter end this subscription, since the
            // source itself never signals completion.
            mSubscriptions.add(subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
            // The dialog and refresh indicator are closed before the data check, so they close
            // even when the cache read failed.
            if (view == null) {
                return;
            }
            view.dismissLoadingDialogs();
            view.refreshComplete();
            if (data == null) {
                return;
            }
            if (data.getHomePageResponse() != null) {
                view.setFirstPageInfo(data.getHomePageResponse());
            }

            if (data.getTnpUserNewAuditInfo() != null) {
                // Seeds userInfo from the cache so updateAuthStatus and the register check have
                // data before the network answers.
                userInfo = data.getTnpUserNewAuditInfo();
                view.setUserApproveStatus(data.getTnpUserNewAuditInfo());
            }
            if (data.getLifeBean() != null) {
                view.setWeatherInfo(data.getLifeBean());
            }
        }, throwable -> {

        });

    }

    /**
     * No subscribeOn here, so the request runs on whatever scheduler the model chose; errors are
     * dropped and the hint stays unchanged.
     */
    private void getNavSearchContent() {
        Subscription subscribe = model.getNavSearchContent().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                if (view != null) {
                    view.setNavSearchHint(s);
                }
            }
        });
        mSubscriptions.add(subscribe);
    }

    /**
     * Errors are dropped, and a null background leaves the current header unchanged.
     */
    private void getBackgroundImg() {
        Subscription subscribe = model.getBackgroudImg().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackgroundBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BackgroundBean s) {
                if (view != null && s != null) {
                    view.setHeadViewBack(s);

                }
            }
        });
        mSubscriptions.add(subscribe);
    }

    /**
     * Re-runs the e-card query with the last known userInfo; that needs a prior cached or network
     * audit info with data.
     */
    @Override
    public void updateAuthStatus() {
        queryEcardStatus(userInfo.getData().getMyECardAppId(), userInfo.getData().getToonNo());
    }

    /**
     * Only re-reads local storage; nothing is fetched from the network.
     */
    @Override
    public void updateMoreServiceData() {
        loadLocalData();
    }

    /**
     * Adds two more listeners each time it is called, so calling it twice doubles every refresh.
     * It must run before onDestroyPresenter.
     */
    @Override
    public void setRefreshFrameReceiver() {
        Subscription subscribe = RxBus.getInstance().toObservable(Intent.class).filter(new Func1<Intent, Boolean>() {
            @Override
            public Boolean call(Intent intent) {
                if (intent == null) {
                    return false;
                }
                // TextUtils.equals treats a null action as different, so intents with no action
                // are ignored.
                return TextUtils.equals(intent.getAction(), "refresh_auto_success");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
            @Override
            public void call(Intent intent) {
                getUserApproveStatus();
                getUserApproveInfo();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        mSubscriptions.add(subscribe);

        Subscription subscribeA = RxBus.getInstance().toObservable(RefreshAuthStatueEvent.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RefreshAuthStatueEvent>() {
            @Override
            public void call(RefreshAuthStatueEvent auth) {
                // Re-queries one second after the event. The same event also triggers an immediate
                // query through synchronousUserStatus, so each event can cause two rounds. The timer
                // is added to mSubscriptions so that onDestroyPresenter cancels it.
                mSubscriptions.add(Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        getUserApproveStatus();
                        getUserApproveInfo();
                    }
                }));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        mSubscriptions.add(subscribeA);
    }

    /**
     * Queries audit status for the stored mobile number. Success caches the status, keeps it for
     * JumpGoApprove and passes it to the view.
     */
    private void getUserApproveStatus() {
        Subscription subscribe = aModel.newQueryUserAuditStatus(SharedPreferencesUtil.getInstance().getMobile()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPUserNewAuditStatus>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToonLog.log_e(TAG, e.toString());
                // Only an RxError carries a code to map to a user message; other failures are just
                // logged.
                if (e instanceof RxError) {
                    RxError rxError = (RxError) e;
                    view.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                }
            }

            @Override
            public void onNext(TNPUserNewAuditStatus userstatus) {
                if (userstatus == null || view == null) {
                    return;
                }
                TNPuserstatus = userstatus;

                // Persisted so other screens read the same status without a new request.
                RealNameAuthUtil.getInstance().saveRealNameStatus(userstatus);
                view.setUserApproveUpgrade(userstatus);
            }
        });
        mSubscriptions.add(subscribe);
    }

    /**
     * Queries audit info for the stored mobile number, shows and persists it, and for status code
     * L1 or L2 moves the virtual card chain forward.
     */
    @Override
    public void getUserApproveInfo() {
        Subscription subscribe = aModel.newQueryUserAuditInfo(SharedPreferencesUtil.getInstance().getMobile()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPUserNewAuditInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(TNPUserNewAuditInfo userNewAuditInfo) {
                ToonLog.log_d(TAG, "用户认证状态onNext");
                if (userNewAuditInfo == null || view == null) {
                    return;
                }
                userInfo = userNewAuditInfo;
                view.setUserApproveStatus(userNewAuditInfo);
                RealNameAuthUtil.getInstance().saveRealNameInfo(userNewAuditInfo);
                // Example: on the first L1 response the guard is true, so it flips to false, count
                // goes 0 to 1 and is stored; if a VirtualCardSuccessBean had already stored 1,
                // setVirtialCardSuccess sums 1 + 1 = 2 and registers the user.
                if ("L1".equals(userNewAuditInfo.getData().getStatusCode())
                        || "L2".equals(userNewAuditInfo.getData().getStatusCode())) {
                    if (isVirtialCardUserInitSuccess) {
                        isVirtialCardUserInitSuccess = false;
                        count++;
                        HomePreferencesUtil.getInstance().putVirtuaUserInitSuccessCount(count);
                        setVirtialCardSuccess();
                    }
                    // Runs on every L1 or L2 response, not only the first, using the info just
                    // stored in userInfo.
                    queryEcardStatus(userInfo.getData().getMyECardAppId(), userInfo.getData().getToonNo());
                }
            }
        });
        mSubscriptions.add(subscribe);
    }

    /**
     * Does nothing after onDestroyPresenter. The router receives the view's context and whether
     * AuthCheckUtil counts this info as authed.
     */
    @Override
    public void showGuideIfNecessary(TNPUserNewAuditInfo approveinfo) {
        if (view == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("context", view.getContext());
        map.put("authed", AuthCheckUtil.checkAuthed(approveinfo));
        AndroidRouter.open("toon", "jjhProvider", "/showHomePageGuide", map).call();
    }

    /**
     * Adds the persisted virtual card success count and user-init count. Either event can arrive
     * first: whichever call sees the sum reach exactly 2 registers the user, and only if userInfo
     * has a toon number.
     */
    private void setVirtialCardSuccess() {
        registerSuccess = HomePreferencesUtil.getInstance().getVirtuaSuccessCount() + HomePreferencesUtil.getInstance().getVirtuaUserInitSuccessCount();
        if (registerSuccess == 2) {
            if (userInfo != null) {
                if (userInfo.getData().getToonNo() != null) {
                    // Reopens the one-shot guard so a later L1 or L2 response in
                    // getUserApproveInfo can bump count again.
                    isVirtialCardUserInitSuccess = true;
                    view.userRegister(userInfo.getData().getToonNo());
                }
            }
        }
    }

    /**
     * The provider is only checked for null; when none is found, no request is made. The status
     * check in onNext reads userInfo when the response arrives, not when the request was made.
     */
    private void queryEcardStatus(String myECardAppId, String toonNo) {

        PublicProviderUtils currentVersionObj = (PublicProviderUtils) SpecialStartActivitiesUtil
                .getInstance().getCurrentVersionObj(PublicProviderUtils.class);
        IAuthenticationProvider provider = currentVersionObj.getProvider(IAuthenticationProvider.class);
        if (provider == null) {
            return;
        }
        Subscription subscribe = new BJAppModel().generateCypherTextForBJToon(myECardAppId, toonNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String data) {
                // Kept both in preferences and in toonCode, which QueryMasterEcard reads right
                // after.
                HomePreferencesUtil.getInstance().putToonCode(data);
                toonCode = data;
                if ((("L1".equals(userInfo.getData().getStatusCode()) || "L2".equals(userInfo.getData().getStatusCode()))) && isVirtualNumber) {
                    QueryMasterEcard();
                }
            }
        });
        mSubscriptions.add(subscribe);

    }

    /**
     * Null weather items are filtered out before the main thread, so onNext only receives data.
     */
    private void getLifeInfo() {
        Subscription subscribeLife = model.getLifeInfo().filter(new Func1<LifeBean, Boolean>() {
            @Override
            public Boolean call(LifeBean data) {
                return data != null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LifeBean>() {
            @Override
            public void onCompleted() {
                ToonLog.log_d(TAG, "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                ToonLog.log_d(TAG, "error--->" + e.toString());
                if (view != null) {

                    // Closes the dialog on failure too, so it does not stay open when weather is
                    // the only request that fails.
                    view.dismissLoadingDialogs();
                    if (e instanceof RxError) {
                        RxError rxError = (RxError) e;
                        view.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                    }
                }
            }

            @Override
            public void onNext(LifeBean data) {
                ToonLog.log_d(TAG, "生活数据返回onNext");
                if (data != null) {
                    view.dismissLoadingDialogs();
                    view.setWeatherInfo(data);
                }

            }
        });
        mSubscriptions.add(subscribeLife);
    }

    /**
     * Closes the isVirtualNumber gate first, so more e-card responses cannot start a second query
     * while this one runs. Success stores the virtual number and counts as one of the two steps in
     * setUserInitSuccess; failure reopens the gate.
     */
    @Override
    public void QueryMasterEcard() {
        isVirtualNumber = false;
        QueryMasterEcardInput input = new QueryMasterEcardInput();
        try {
            // toonCode must be non-null here; URLEncoder rejects null. UTF-8 is always supported
            // by Java, so the catch does not run in practice.
            input.setToonCode(URLEncoder.encode(toonCode, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Subscription subscribe = model.getQueryMasterEcard(input).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QueryMasterEcardBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToonLog.log_e(TAG, e.toString());
                isVirtualNumber = true;
            }

            @Override
            public void onNext(QueryMasterEcardBean queryMasterEcardBean) {
                if (view != null) {
                    // Stored before setUserInitSuccess because that method reads the number back
                    // from preferences.
                    HomePreferencesUtil.getInstance().putVirtuaNumber(queryMasterEcardBean.getVirtuaNumber());
                    setUserInitSuccess(1);
                }
            }
        });
        mSubscriptions.add(subscribe);

    }

    /**
     * Asks the model with -1. The response body is not read; a success only triggers
     * getServiceInfo to reload the home page apps.
     */
    private void getMoreService() {
        Subscription subscribe = model.getMoreServiceData(-1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MoreServiceResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.dismissLoadingDialogs();
                    view.refreshComplete();
                    if (e instanceof RxError) {
                        RxError rxError = (RxError) e;
                        view.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                    }
                }
            }

            @Override
            public void onNext(MoreServiceResponse moreServiceResponse) {
                if (view != null) {
                    getServiceInfo();
                }
            }
        });
        mSubscriptions.add(subscribe);
    }

    private void getServiceInfo() {
        // Always null, so the model is always asked with timestamp "0".
        String BJTimeStamp = null;
        Subscription subscribeHomePage = model.getHomePageData(TextUtils.isEmpty(BJTimeStamp) ? "0" : BJTimeStamp).filter(new Func1<HomePageResponse, Boolean>() {
            @Override
            public Boolean call(HomePageResponse data) {
                return data != null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HomePageResponse>() {
            @Override
            public void onCompleted() {
                ToonLog.log_d(TAG, "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                ToonLog.log_d(TAG, "error--->" + e.toString());
                if (view != null) {
                    view.dismissLoadingDialogs();
                    view.refreshComplete();
                    if (e instanceof RxError) {
                        RxError rxError = (RxError) e;
                        view.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                    }
                }
            }

            @Override
            public void onNext(HomePageResponse data) {
                // Closes the dialog and refresh indicator for every page emitted; null pages are
                // already filtered out above.
                view.dismissLoadingDialogs();
                view.refreshComplete();
                ToonLog.log_d(TAG, "分类数据返回onNext");
                if (data != null) {
                    view.setFirstPageInfo(data);
                }

            }
        });
        mSubscriptions.add(subscribeHomePage);
    }

    @Override
    public void JumpSearch() {
        // Casts the view's context to Activity, so the view must live in an Activity.
        CommonUtils.openSearchNoticeActivity((Activity) context, "bigSearchFindHome", "-1", 1);
    }

    /**
     * The sensor event is sent even offline. Online, basic audit status "2" only shows a hint;
     * otherwise the introduce screen opens only when the last status has a non-empty audit URL.
     */
    @Override
    public void JumpGoApprove() {
        HSensorsUtils.sendAutemticationSensorsData();
        if (getnewStatus()) {
            if (TNPuserstatus != null && TNPuserstatus.getData() != null && TNPuserstatus.getData().getBasicAuditStatus() != null && "2".equals(TNPuserstatus.getData().getBasicAuditStatus().getStatus())) {

                Toast.makeText(context, context.getResources().getString(com.syvero.toonlib.R.string.authentication_hint_unauthorized_audit), Toast.LENGTH_SHORT).show();
            } else {
                if (TNPuserstatus != null && TNPuserstatus.getData() != null && !TextUtils.isEmpty(TNPuserstatus.getData().getUserAuditUrl())) {
                    AuthenticationIntroduceActivity.startActivity(activity, 2);
                }
            }
        }
    }

    @Override
    public void JumpToApprove(TNPUserNewAuditInfo userinfo) {
        HSensorsUtils.sendMyCardSeeSensorsData(userinfo);
        //详情跳转
        if (userinfo == null) {
            return;
        }
        // Opens the user's e-card page with isAuthentication 1, through jumpHtml and its network
        // check.
        jumpHtml(userinfo.getData().getMyECardUrl(), userinfo.getData().getMyECardAppId() != null ? userinfo.getData().getMyECardAppId() : null, 1, null);

    }

    @Override
    public void ListViewItemClick(FirstPageInfo item) {
        // Offline clicks are dropped after getnewStatus shows the network notice.
        if (getnewStatus()) {
            VersionTransitionUtils.appItemClick((Activity) context, item);
        }
    }

    /**
     * Items with no content id are ignored. Tag type 1 opens a special page with request code 1;
     * any other tag type opens the news detail.
     */
    @Override
    public void jumpToplineClick(ToplineBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getContentId())) {
            int tagType = bean.getTagType();
            if (tagType == 1) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("activity", (Activity) context);
                params.put("specialid", bean.getContentId());
                params.put("requestCode", 1);
                AndroidRouter.open("toon", "interactProvider", "/openSpecialActivity", params)
                        .call();
            } else {
                HashMap<String, Object> params = new HashMap<>();
                params.put("activity", (Activity) context);
                params.put("contentId", bean.getContentId());
                AndroidRouter.open("toon", "interactProvider", "/openNewsDetail", params)
                        .call();
            }
        }

    }

    @Override
    public void jumpNoticeClick(NoticeItem bean) {

        // Passes the item straight through, without the network check other jumps use.
        VersionTransitionUtils.noticeClick(context, bean);
    }

    /**
     * Appends the URL-encoded user name as certifieName: a URL with no query gets
     * ?certifieName=..., one that already has ?a=1 gets &certifieName=.... An empty app id is
     * passed as null.
     */
    @Override
    public void jumpCityPointsUrl(String cityPointsAppId, String cityPointsUrl, String userName) {
        if (!TextUtils.isEmpty(cityPointsUrl)) {
            HSensorsUtils.sendMyCardCityScoreSensorsData();
            jumpHtml(cityPointsUrl.contains("?") ? cityPointsUrl + "&certifieName=" + URLEncoder.encode(userName) :
                            cityPointsUrl + "?certifieName=" + URLEncoder.encode(userName), TextUtils.isEmpty(cityPointsAppId) ? null : cityPointsAppId,
                    1, null);
        }
    }

    /**
     * Group type 0 adds no extra, so the screen sees the extra as absent rather than 0.
     */
    @Override
    public void JumpmoreApp(int GroupType) {
        HSensorsUtils.sendServiceMoreSensorsData();
        Intent intent = new Intent((Activity) context, CustomManagerAppActivity.class);
        if (GroupType != 0) {
            intent.putExtra("GroupType", GroupType);
        }
        context.startActivity(intent);

    }

    /**
     * Ignored when the URL is empty; an empty app id is passed as null.
     */
    @Override
    public void jumpCardAllinOne(String appid, String url) {
        HSensorsUtils.sendMyCardMoreSensorsData();
        if (!TextUtils.isEmpty(url)) {
            jumpHtml(url, TextUtils.isEmpty(appid) ? null : appid,
                    1, null);
        }

    }

    /**
     * Every web jump here goes through this check, so offline taps only show the network notice.
     */
    @Override
    public void jumpHtml(String url, String appId, int isAuthentication, String title) {
        if (getnewStatus()) {
            VersionTransitionUtils.jumpHtml(activity, url, appId, isAuthentication, title);
        }
    }

    /**
     * Re-queries audit status and info as soon as a RefreshAuthStatueEvent arrives;
     * setRefreshFrameReceiver adds a second, delayed query for the same event. Bus errors are only
     * logged.
     */
    private void synchronousUserStatus() {
        Subscription bubbleRefreshSub = RxBus.getInstance().toObservable(RefreshAuthStatueEvent.class).filter(new Func1<RefreshAuthStatueEvent, Boolean>() {
            @Override
            public Boolean call(RefreshAuthStatueEvent event) {
                return event != null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).onBackpressureBuffer(100).subscribe(new Action1<RefreshAuthStatueEvent>() {
            @Override
            public void call(RefreshAuthStatueEvent event) {
                getUserApproveStatus();
                getUserApproveInfo();

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToonLog.log_e(CustomHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
            }
        });

        mSubscriptions.add(bubbleRefreshSub);
    }

    /**
     * Example: netisOK false and an event with isConnect true sets it true and calls onShow(true,
     * false), a reload with the dialog but no cache read. Every other event only records the new
     * state.
     */
    private void NetStatusChange() {
        Subscription bubbleRefreshSub = RxBus.getInstance().toObservable(EventNetChange.class).filter(new Func1<EventNetChange, Boolean>() {
            @Override
            public Boolean call(EventNetChange event) {
                return event != null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).onBackpressureBuffer(100).subscribe(new Action1<EventNetChange>() {
            @Override
            public void call(EventNetChange event) {
                // netisOK starts false, so the first connected event triggers a reload unless
                // getnewStatus has already set it to true.
                if (!netisOK && event.isConnect) {
                    netisOK = event.isConnect;
                    onShow(true, false);
                } else {
                    netisOK = event.isConnect;
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToonLog.log_e(CustomHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
            }
        });

        mSubscriptions.add(bubbleRefreshSub);
    }

    /**
     * Not a pure check: it overwrites netisOK and shows the offline notice, so each guarded action
     * also tells the user. It needs a non-null view.
     */
    private boolean getnewStatus() {
        netisOK = NetWorkUtils.isNetworkAvailable(view.getContext());
        if (!netisOK) {
            view.ShownetStatus();
        }
        return netisOK;
    }

    /**
     * Each VirtualCardSuccessBean stores the success count as 1 instead of adding to it, then
     * re-checks whether registration can run.
     */
    private void setVirtualCardReceiverSuccess() {
        Subscription subscribe = RxBus.getInstance().toObservable(VirtualCardSuccessBean.class).filter(new Func1<VirtualCardSuccessBean, Boolean>() {
            @Override
            public Boolean call(VirtualCardSuccessBean event) {
                return event != null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).onBackpressureBuffer(100).subscribe(new Action1<VirtualCardSuccessBean>() {
            @Override
            public void call(VirtualCardSuccessBean data) {
                HomePreferencesUtil.getInstance().putVirtuaSuccessCount(1);
                setVirtialCardSuccess();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToonLog.log_e(CustomHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
            }
        });
        mSubscriptions.add(subscribe);
    }

    /**
     * The parameter shadows the count field. Example: QueryMasterEcard success makes 1, a
     * VirtualCardUserSuccessBean makes 2, in either order; the card loads only if a user, a stored
     * virtual number and the stored success flag are all present.
     */
    private void setUserInitSuccess(int count) {
        userInitSuccess += count;
        if (userInitSuccess == 2) {
            if (VirtualCardUserBean.getInstance().getUser() != null && !TextUtils.isEmpty(HomePreferencesUtil.getInstance().getVirtuaNumber()) && HomePreferencesUtil.getInstance().isVirtualCardSuccess()) {

                VirtualCardHelper virtualCardHelper = new VirtualCardHelper();
                virtualCardHelper.loadCard(VirtualCardUserBean.getInstance().getUser(), HomePreferencesUtil.getInstance().getVirtuaNumber());
                // Reopens the gate so a later e-card response may query the virtual number again.
                isVirtualNumber = true;
            }
        }
    }

    /**
     * Each VirtualCardUserSuccessBean counts as one step in setUserInitSuccess.
     */
    private void setVirtualCardUserRegisterSuccess() {
        Subscription subscribe = RxBus.getInstance().toObservable(VirtualCardUserSuccessBean.class).filter(new Func1<VirtualCardUserSuccessBean, Boolean>() {
            @Override
            public Boolean call(VirtualCardUserSuccessBean event) {
                return event != null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).onBackpressureBuffer(100).subscribe(new Action1<VirtualCardUserSuccessBean>() {
            @Override
            public void call(VirtualCardUserSuccessBean data) {
                setUserInitSuccess(1);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToonLog.log_e(CustomHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
            }
        });

        mSubscriptions.add(subscribe);
    }

    /**
     * Unsubscribing first stops pending requests and bus listeners, so their callbacks do not
     * reach the cleared view. Closing isVirtualNumber stops queryEcardStatus from starting
     * QueryMasterEcard; the one-shot guard is reopened.
     */
    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        this.view = null;
        this.model = null;
        isVirtualNumber = false;
        isVirtialCardUserInitSuccess = true;
        this.context = null;
    }


}
