/*
 * Drives a virtual-card SDK through chained RxJava calls. Each outcome is recorded as a flag in
 * HomePreferencesUtil, and successful results are kept in singleton holders or announced on RxBus.
 * init gets an SDKUser. userRegister registers an external user and, on success or retCode "C013",
 * moves on to userInit. userInit stores the User, or on "C012" runs userChangeDevice, which calls
 * userInit again on success or "C013". signCert and loadCard act on a User passed in by the
 * caller.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.content.Context;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toonlib.business.homepageround.bean.VirtualCardBean;
import com.syvero.toonlib.business.homepageround.bean.VirtualCardSdkBean;
import com.syvero.toonlib.business.homepageround.bean.VirtualCardSuccessBean;
import com.syvero.toonlib.business.homepageround.bean.VirtualCardUserBean;
import com.syvero.toonlib.business.homepageround.bean.VirtualCardUserSuccessBean;
import com.solvotec.logger.log.ToonLog;
import com.selratro.virtualcard.Result;
import com.selratro.virtualcard.SDKFactory;
import com.selratro.virtualcard.SDKUser;
import com.selratro.virtualcard.User;
import com.selratro.virtualcard.UserInfo;
import com.selratro.virtualcard.VirtualCard;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The class holds no fields, so every call builds its own subscriber and all shared results go
 * through the singletons and the preferences.
 */
public class VirtualCardHelper {

    
    public void init(Context context) {

        // No subscribeOn or observeOn is applied, so the threads used for the work and the
        // callbacks are whatever the Observable returned by sdkInit uses.
        Observable<SDKUser> observable = SDKFactory.getSingleton().sdkInit(context, "2001", "1.0");

        observable.subscribe(new Subscriber<SDKUser>() {
            @Override
            public void onCompleted() {

            }

            // An error or an unsuccessful onNext clears the flag. Only success posts the event.
            @Override
            public void onError(Throwable e) {
                HomePreferencesUtil.getInstance().setIsVirtualCardSDKInitSuccess(false);
            }

            @Override
            public void onNext(SDKUser sdkUser) {
                if (sdkUser.isSuccess()) {
                    HomePreferencesUtil.getInstance().setIsVirtualCardSDKInitSuccess(true);
                    // The SDKUser is kept in the VirtualCardSdkBean singleton, from where later
                    // steps can take the instance that userRegister and the others need.
                    VirtualCardSdkBean.getInstance().setSdkUser(sdkUser);
                    VirtualCardSuccessBean bean = new VirtualCardSuccessBean();
                    // Inside this branch isSuccess() is true, so the posted event always carries
                    // success.
                    bean.setSuccess(sdkUser.isSuccess());
                    RxBus.getInstance().send(bean);
                } else {
                    HomePreferencesUtil.getInstance().setIsVirtualCardSDKInitSuccess(false);
                }
            }
        });
    }

    
    /**
     * Builds the UserInfo with externalUserId as both the pid code and the external user id.
     * Errors are swallowed and any other retCode is ignored, so in those cases no flag changes and
     * the chain stops here.
     */
    public void userRegister(final SDKUser sdk, final String externalUserId) {

        UserInfo userInfo = new UserInfo();
        userInfo.setPidType("1");
        userInfo.setCell("11111111111");
        userInfo.setPidCd(externalUserId);
        userInfo.setExtUserId(externalUserId);

        Observable<SDKUser> observable = sdk.userRegister(externalUserId, userInfo);
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SDKUser>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SDKUser sdkUser) {
                        // Success and "C013" both continue to userInit with the same sdk and id.
                        if (sdkUser.isSuccess() || sdkUser.getRetCode().equals("C013")) {
                            userInit(sdk, externalUserId);
                        }

                    }
                });
    }

    
    /**
     * A reply of "C012" leads to userChangeDevice, which calls back into this method on success.
     * No attempt count is kept, so each "C012" followed by a successful device change runs another
     * userInit.
     */
    public void userInit(final SDKUser sdk, final String externalUserId) {

        Observable<User> observable = sdk.userInit(externalUserId);
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an error clears this flag. A retCode other than success, "C013" or
                        // "C012" leaves both the flag and the stored user unchanged.
                        HomePreferencesUtil.getInstance().setIsVirtualCardSuccess(false);
                    }

                    @Override
                    public void onNext(User user) {

                        // "C013" is handled like success here: the user is stored, the posted event
                        // reports success and the preference is set to true.
                        if (user.isSuccess() || user.getRetCode().equals("C013")) {
                            // The User is kept in VirtualCardUserBean before the event is sent. It
                            // is the kind of object signCert and loadCard take.
                            VirtualCardUserBean.getInstance().setUser(user);
                            VirtualCardUserSuccessBean userSuccessBean = new VirtualCardUserSuccessBean();
                            userSuccessBean.setSuccess(true);
                            RxBus.getInstance().send(userSuccessBean);
                            // The preference is written only after the event has been sent.
                            HomePreferencesUtil.getInstance().setIsVirtualCardSuccess(true);
                        } else if (user.getRetCode().equals("C012")) {
                            //执行换机流程
                            userChangeDevice(sdk, externalUserId);
                        }
                    }
                });
    }

    
    public void userChangeDevice(final SDKUser sdk, final String externalUserId) {
        // An empty string is passed to changeDevice. This call runs on the IO scheduler, while the
        // other calls use a new thread.
        Observable<SDKUser> observable = sdk.changeDevice("");

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SDKUser>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, so a failed device change ends the chain without
                    // touching any flag.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SDKUser sdkUser) {
                        if (sdkUser.isSuccess() || sdkUser.getRetCode().equals("C013")) {
                            // Sends control back to userInit with the original sdk and id, closing
                            // the register, init and change-device loop.
                            userInit(sdk, externalUserId);
                        }
                    }
                });

    }

    
    /**
     * Only a successful result sets the flag to true. An unsuccessful result or an error sets it
     * to false.
     */
    public void signCert(User user) {

        // The User is supplied by the caller, and signing only writes the sign-cert preference.
        // Nothing is stored or posted on RxBus.
        Observable<Result> observable = user.signCert();

        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is appended to the log text before the flag is cleared.
                        ToonLog.log_v("wen", "签约失败" + e);
                        HomePreferencesUtil.getInstance().setIsVirtualCardSignCertSuccess(false);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isSuccess()) {
                            ToonLog.log_v("wen", "签约成功");
                            HomePreferencesUtil.getInstance().setIsVirtualCardSignCertSuccess(true);
                        } else {
                            HomePreferencesUtil.getInstance().setIsVirtualCardSignCertSuccess(false);
                        }
                    }
                });

    }

    
    /**
     * Requests the card by cardId on a new thread and handles the result on the main thread.
     */
    public void loadCard(User user, String cardId) {

        Observable<VirtualCard> observable = user.loadCard(cardId);

        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VirtualCard>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error clears the flag but leaves any card already held in
                        // VirtualCardBean in place.
                        HomePreferencesUtil.getInstance().setIsVirtualLoadCardSuccess(false);
                    }

                    // The card's own outcome is recorded, and only a successful card replaces the
                    // stored one.
                    @Override
                    public void onNext(VirtualCard virtualCard) {
                        // The flag mirrors the card's own isSuccess(). A failed load therefore
                        // sets it to false while the previously stored card stays.
                        HomePreferencesUtil.getInstance().setIsVirtualLoadCardSuccess(virtualCard.isSuccess());
                        if (virtualCard.isSuccess()) {
                            VirtualCardBean.getInstance().setVirtualCard(virtualCard);
                        }
                    }
                });
    }

}
