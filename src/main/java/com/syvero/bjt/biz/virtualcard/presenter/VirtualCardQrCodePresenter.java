/*
 * Drives a QR code screen for one card. handleIntent fills the card id, title, card type and cert
 * type, either from a shortcut launch or from intent extras, and must run before any refresh.
 * startRefreshQRCode ticks at once and then every 60 seconds; each tick calls doRefreshQrCode,
 * which picks one of two paths. The first path loads a certificate and then requests its
 * signature; the second requests a payment QR string. Either result is prefixed with "102", drawn
 * as a Drawable and handed to the view. Scan results arrive over RxBus and go to the view, and
 * onDestroy cancels both subscriptions and drops the view.
 */
package com.syvero.bjt.biz.virtualcard.presenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.syvero.bjt.biz.virtualcard.ShortcutHelper;
import com.syvero.bjt.biz.virtualcard.VirtualCardHelper;
import com.syvero.bjt.biz.virtualcard.bean.QrCodeScanSuccessBean;
import com.syvero.bjt.biz.virtualcard.contract.VirtualCardQrCodeContract;
import com.syvero.toon.citycore.util.DLog;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.core.qrcode.QRCodeUtil;
import com.selratro.virtualcard.QrCodeResult;
import com.selratro.virtualcard.SignResult;
import com.selratro.virtualcard.VirtualCert;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VirtualCardQrCodePresenter implements VirtualCardQrCodeContract.Presenter {
    public static final String TAG = VirtualCardQrCodePresenter.class.getSimpleName();

    /**
     * Set to null by onDestroy; every callback checks it, so late async results after teardown are
     * dropped.
     */
    VirtualCardQrCodeContract.View view;
    private Subscription subscription;
    private String title;
    private String cardId;
    private String cardType;
    private String certType;
    private CompositeSubscription mSubscriptions;

    public String getTitle() {
        return title;
    }

    public VirtualCardQrCodePresenter(VirtualCardQrCodeContract.View view) {
        this.view = view;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void handleIntent(Intent intent) {
        if (intent == null) {
            DLog.e(TAG, "===intent is null");
            return;
        }
        // A shortcut launch carries only the action, so the card id comes from stored preferences
        // and certType is left unset.
        if (intent.getAction() != null && intent.getAction().equals(ShortcutHelper.ACTION_ADD_SHORTCUT)) {
            DLog.d(TAG, "===快捷方式进入");
            cardId = BJSharedPreferencesUtil.getInstance().getVirtualNumber();
            title = "京交会卡二维码";
            cardType = "virtualcard";
        } else if (intent.getExtras() != null) {
            title = intent.getExtras().getString("title");
            cardId = intent.getExtras().getString("card_id");
            cardType = intent.getExtras().getString("card_type");
            certType = intent.getExtras().getString("cert_type");
        }
    }

    @Override
    public void startRefreshQRCode() {
        // The interval emits at 0 s, 60 s, 120 s and so on, and observeOn delivers each tick on
        // the main thread. This handle is kept apart from mSubscriptions, and onDestroy cancels
        // both.
        subscription = Observable.interval(0, 60, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        doRefreshQrCode();
                    }
                });
    }

    /**
     * Result code that counts as a successful scan; any other code is treated as a failure.
     */
    private static final String SCAN_CODE_SUCCESS = "0";

    /**
     * 扫码消费结果
     */
    @Override
    public void registerScanResultEvent() {
        // Null events are filtered out, and up to 100 pending events are buffered for the main
        // thread. Errors, including a buffer overflow, only print a stack trace and end this
        // subscription. It is added to mSubscriptions so that onDestroy cancels it.
        Subscription subscribe = RxBus.getInstance().toObservable(QrCodeScanSuccessBean.class).filter(new Func1<QrCodeScanSuccessBean, Boolean>() {
            @Override
            public Boolean call(QrCodeScanSuccessBean bean) {
                return bean != null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).onBackpressureBuffer(100)
                .subscribe(new Action1<QrCodeScanSuccessBean>() {
                    @Override
                    public void call(QrCodeScanSuccessBean data) {
                        //支付成功
                        if (data.getResultCode().equals(SCAN_CODE_SUCCESS)) {
                            DLog.d(TAG, "===扫码消费成功");
                            if (view != null) {
                                view.onPayScanSuccess(data);
                            }
                        } else {
                            DLog.d(TAG, "===扫码消费失败");
                            if (view != null) {
                                view.onPayScanFailed(data);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscribe);
    }


    @Override
    public void doRefreshQrCode() {
        // Only the exact type "virtualcert" takes the certificate path; null, empty, "virtualcard"
        // or any other value requests a payment QR code.
        if (!TextUtils.isEmpty(cardType) && cardType.equals("virtualcert")) {
            loadCert();
        } else {
            qrCodePayInit();
        }
    }

    @Override
    public void onDestroy() {
        // Each handle is nulled after unsubscribing, so a second onDestroy call does nothing.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        view = null;
    }

    /**
     * 二维码支付初始化
     */
    public void qrCodePayInit() {
        // With no card id, only an error is logged and the view is not called, so any QR image
        // already shown stays on screen.
        if (TextUtils.isEmpty(cardId)) {
            DLog.e(TAG, "===母卡#获取二维码失败， cardId is null");
        } else {
            VirtualCardHelper.getInstance().qrCodePayInit(cardId, new VirtualCardHelper.QrCodePayInitCallback() {
                @Override
                public void onQrCodePayInitSuccess(QrCodeResult qrCodeResult) {
                    // Only the success callback is handled here; the payment QR string gets the
                    // fixed prefix before it is encoded.
                    Drawable bitmapDrawable = QRCodeUtil.getQrcodeBitmap("102" + qrCodeResult.getQrCodeStr(), 0, null);
                    if (view != null) {
                        view.onShowQRCode(bitmapDrawable);
                    }
                }
            });
        }
    }

    /**
     * 读取证书
     */
    private void loadCert() {
        // First step of the certificate path: the loaded cert is passed on to getCertificateSign,
        // which produces the image.
        VirtualCardHelper.getInstance().loadCert(cardId, new VirtualCardHelper.LoadCertCallback() {
            @Override
            public void onLoadCertSuccess(VirtualCert cert) {
                getCertificateSign(cert);
            }
        });
    }

    /**
     * 获取证书二维码
     */
    public void getCertificateSign(VirtualCert virtualCert) {
        // certType comes from the intent extras and is null after a shortcut launch; cardId is
        // passed unchecked here.
        VirtualCardHelper.getInstance().getCertificateSign(virtualCert, cardId, certType, new VirtualCardHelper.LoadCertificateSignCallback() {
            @Override
            public void onLoadCertificateSignSuccess(SignResult result) {
                // The same "102" prefix and encoding as the payment path, so both paths give the
                // view the same kind of Drawable.
                Drawable bitmapDrawable = QRCodeUtil.getQrcodeBitmap("102" + result.getCertificateSign(), 0, null);
                if (view != null) {
                    view.onShowQRCode(bitmapDrawable);
                }
            }
        });
    }
}
