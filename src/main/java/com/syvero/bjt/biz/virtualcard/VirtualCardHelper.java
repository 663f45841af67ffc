/*
 * Each public step builds an RxJava chain over the e-card SDK. user() supplies the SDK user from
 * VirtualCardUserBean or fails, and loadCard loads a card with that user. deliver runs the chain
 * on an io thread and checks the result's own success flag on the main thread. It then either
 * calls the step's callback or shows a single shared error toast. queryMasterECard instead writes
 * its outcome to shared preferences and only logs errors. It sends the toon code, so setToonCode
 * must come first.
 */
package com.syvero.bjt.biz.virtualcard;

import android.app.Activity;

import com.selratro.virtualcard.QrCodeResult;
import com.selratro.virtualcard.SignResult;
import com.selratro.virtualcard.User;
import com.selratro.virtualcard.VirtualCard;
import com.selratro.virtualcard.VirtualCert;
import com.syvero.toon.citycore.util.AppDisplayHelper;
import com.syvero.toon.citycore.util.DLog;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonlib.business.homepageround.bean.QueryMasterEcardInput;
import com.syvero.toonlib.business.homepageround.bean.VirtualCardUserBean;
import com.syvero.toonlib.business.homepageround.models.CustomHomePageModel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The home page's e-card steps, and those of the card's QR screen and routes: the card's number
 * from the server, the card's pay code and its certificate's sign, each with the e-card SDK's user
 * that the home page has set up. Results come back on the main thread; a failure is told to the
 * user.
 */
public class VirtualCardHelper extends com.syvero.toonlib.business.homepageround.util.VirtualCardHelper {
    private static final String TAG = "VirtualCardHelper";
    private static final VirtualCardHelper INSTANCE = new VirtualCardHelper();
    /**
     * Set by setToonCode and read only by queryMasterECard.
     */
    private String toonCode;

    public interface QrCodePayInitCallback {
        void onQrCodePayInitSuccess(QrCodeResult result);
    }

    public interface LoadCertCallback {
        void onLoadCertSuccess(VirtualCert cert);
    }

    public interface LoadCertificateSignCallback {
        void onLoadCertificateSignSuccess(SignResult result);
    }

    public static VirtualCardHelper getInstance() {
        return INSTANCE;
    }

    public void setToonCode(String toonCode) {
        this.toonCode = toonCode;
    }

    /**
     * Stores the card number that the server holds for the toon code, then loads that card and
     * stores whether it loaded.
     */
    public void queryMasterECard() {
        // The flag is cleared first, so a failed or unfinished query reads as not loaded.
        BJSharedPreferencesUtil.getInstance().putVirtualCardLoadSuccess(false);
        QueryMasterEcardInput input = new QueryMasterEcardInput();
        input.setToonCode(toonCode);
        new CustomHomePageModel().getQueryMasterEcard(input)
                .flatMap(bean -> {
                    // The number is stored before the card loads, so it is kept even when loading
                    // fails.
                    BJSharedPreferencesUtil.getInstance().putVirtualNumber(bean.getVirtuaNumber());
                    // Loading the card joins the query's chain, so its result or error reaches the
                    // same subscriber.
                    return loadCard(bean.getVirtuaNumber());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(card -> BJSharedPreferencesUtil.getInstance().putVirtualCardLoadSuccess(card.isSuccess()),
                        e -> DLog.e(TAG, "e-card query failed: " + e));
    }

    public void qrCodePayInit(String cardId, QrCodePayInitCallback callback) {
        // The card is loaded first, and then asked to start a pay code for the same card id.
        deliver(loadCard(cardId).flatMap(card -> card.qrCodePayInit(cardId)), QrCodeResult::isSuccess,
                callback::onQrCodePayInitSuccess);
    }

    public void loadCert(String cardId, LoadCertCallback callback) {
        // The certificate comes straight from the user, without loading a card.
        deliver(user().flatMap(user -> user.loadCert(cardId)), VirtualCert::isSuccess, callback::onLoadCertSuccess);
    }

    public void getCertificateSign(VirtualCert cert, String cardId, String certType, LoadCertificateSignCallback callback) {
        // Uses only the given certificate and never calls user(), so it works without the SDK
        // user.
        deliver(cert.getCertificateSign(cardId, certType), SignResult::isSuccess, callback::onLoadCertificateSignSuccess);
    }

    public void openMessageDetail(Activity activity, String url) {
        AppDisplayHelper.openWebView(activity, url);
    }

    private Observable<User> user() {
        User user = VirtualCardUserBean.getInstance().getUser();
        // A missing user fails through the error path instead of throwing. Callers then see only
        // the error toast, or the log line for queryMasterECard.
        return user == null ? Observable.error(new IllegalStateException("the e-card user is not set up")) : Observable.just(user);
    }

    private Observable<VirtualCard> loadCard(String cardId) {
        return user().flatMap(user -> user.loadCard(cardId));
    }

    private <T> void deliver(Observable<T> steps, Func1<T, Boolean> success, Action1<T> callback) {
        // The steps start on an io thread. Results and errors come back on the main thread, where
        // the toast and the callbacks run.
        steps.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            // A result whose own flag reports failure is handled like an error: it gets the same
            // toast and no callback. For example, a QrCodeResult with isSuccess false is handled
            // this way.
            if (success.call(result)) {
                callback.call(result);
            } else {
                ToastUtil.showErrorToast("获取二维码失败");
            }
        }, e -> ToastUtil.showErrorToast("获取二维码失败"));
    }
}
