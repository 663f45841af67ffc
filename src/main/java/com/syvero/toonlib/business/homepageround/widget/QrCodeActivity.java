/*
 * Shows a QR code for a card or certificate, refreshing it every 60 seconds and on demand from a
 * header menu, with window brightness raised while the screen is open. Intent extras fill the
 * fields. onCreateContentView then starts a timer and an event-bus listener. Each refresh picks
 * one of three paths: a certificate path (loadCert, then getCertificateSign), a cached card going
 * straight to qrCodePayInit, or loadCard then qrCodePayInit. Responses arrive on the main thread.
 * The timer is held in subscription and all other work in mSubscriptions, and onDestroy cancels
 * both. A scan-result event either opens a redirect URL and closes the screen, or shows an error
 * dialog.
 */
package com.syvero.toonlib.business.homepageround.widget;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.qrcode.QRCodeUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toonauth.authentication.view.AuthErrorDialog;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.QrCodeScanSuccessBean;
import com.syvero.toonlib.business.homepageround.bean.VirtualCardBean;
import com.syvero.toonlib.business.homepageround.bean.VirtualCardUserBean;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.business.homepageround.view.CustomHomePageFragment;
import com.solbeto.router.AndroidRouter;
import com.solvotec.logger.log.ToonLog;
import com.selratro.virtualcard.QrCodeResult;
import com.selratro.virtualcard.SignResult;
import com.selratro.virtualcard.User;
import com.selratro.virtualcard.VirtualCard;
import com.selratro.virtualcard.VirtualCert;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the launch extras and the live Rx subscriptions for one QR screen; initDataFromFront fills
 * the fields and the refresh paths read them on every tick.
 */
public class QrCodeActivity extends BaseTitleActivity {
    /**
     * Extra keys written by openQrCodeActivity and read back by initDataFromFront; both sides must
     * use the same constant.
     */
    private static final String ENTER_TYPE = "enter_type";
    private static final String TITLE = "title";
    private static final String CARD_ID = "card_id";
    private static final String CARD_TYPE = "card_type";
    private static final String CERT_TYPE = "cert_type";
    private ImageView qrCode;
    private String enterType;
    private String title;
    private String cardId;
    private String cardType;
    private String certType;
    /**
     * System brightness on a 0–255 scale, read 500 ms after start and reapplied when leaving
     * through either back path.
     */
    private int  screenBrightness;
    /**
     * Kept in a field so the menu's click listener can dismiss the dialog it belongs to.
     */
    private QrCodeRefushPopupWindow qrCodeRefushPopupWindow;
    /**
     * Timer subscription, kept apart from mSubscriptions and cancelled on its own in onDestroy.
     */
    private Subscription subscription;
    private RelativeLayout qrCodeBg;

    /**
     * Holds request and event-bus subscriptions so onDestroy can cancel responses still in flight
     * before they touch the view; it is null after destroy.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Result code that setScanCodeResult treats as a successful scan.
     */
    private final static String SCAN_CODE_RESUSS = "0";

    /**
     * Any argument may be null; it is stored as a null extra and read back as null.
     */
    public static void openQrCodeActivity(Activity activity,String enterType,String cardId,String title,String cardType,String certType) {
        Intent intent = new Intent(activity, QrCodeActivity.class);
        intent.putExtra(ENTER_TYPE,enterType);
        intent.putExtra(TITLE,title);
        intent.putExtra(CARD_ID,cardId);
        intent.putExtra(CARD_TYPE,cardType);
        intent.putExtra(CERT_TYPE,certType);
        activity.startActivity(intent);
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // If there are no extras, every field stays null. The title then keeps the header default,
        // and refreshes skip the certificate and cached-card paths and fall through to loadCard.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                title = getIntent().getExtras().getString(TITLE);
                cardId = getIntent().getExtras().getString(CARD_ID);
                cardType = getIntent().getExtras().getString(CARD_TYPE);
                certType = getIntent().getExtras().getString(CERT_TYPE);
                enterType = getIntent().getExtras().getString(ENTER_TYPE);
            }
        }
    }


    @Override
    public Header onCreateHeader(RelativeLayout rlHeader) {
        Header.Builder builder=new Header.Builder(this,rlHeader);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the saved level before closing, as onBackPressed also does.
                changeAppBrightness(screenBrightness);
                finish();
            }
        }).setIcon(R.drawable.qr_code_head_more, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the refresh menu; the actual reload happens only when its second option is
                // clicked.
                RefushQrCode();
            }
        });
        // A null or empty title leaves the header's default title in place.
        if(!TextUtils.isEmpty(title)){
            builder.setTitle(title);
        }
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view= View.inflate(this, R.layout.activity_qr_code,null);
        qrCode = (ImageView) view.findViewById(R.id.iv_qr_code);
        qrCodeBg = (RelativeLayout) view.findViewById(R.id.rl_qr_code_bg);
        // Only an exact match on this one title string picks the red background; any other title,
        // or none, gets the gray one.
        if(!TextUtils.isEmpty(title)&&title.equals("京交会卡二维码")){
            qrCodeBg.setBackgroundResource(R.drawable.qr_code_red_bg);
        }else{
            qrCodeBg.setBackgroundResource(R.drawable.qr_code_gray_bg);
        }
        // Must be created before the next two calls: setScanCodeResult adds to it directly, and
        // the timer's first tick adds request subscriptions.
        mSubscriptions = new CompositeSubscription();
        // The timer's first tick fires after 0 seconds, so the first code loads without any user
        // action.
        setRrfushQrCode();
        setScanCodeResult();
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Waits 500 ms, saves the current system brightness, then sets the window to full (255
        // becomes 1.0). If the setting cannot be read, brightness is left unchanged and
        // screenBrightness keeps its earlier value.
        ThreadPool.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    screenBrightness= Settings.System.getInt(getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS);
                   changeAppBrightness(255);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }, 500);

    }

    /**
     * Final step of both card paths. It requests a payment code for cardId on a new thread and
     * draws it on the main thread. A failure or an unsuccessful result shows a toast and leaves
     * the previous image in place.
     */
    public void qrCodePayInit(VirtualCard vCard) {
        Observable<QrCodeResult> observable = vCard.qrCodePayInit(cardId);
        mSubscriptions.add(observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QrCodeResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showErrorToast("获取二维码失败");
                        ToonLog.log_v("wen", "获取失败" + e);
                    }

                    @Override
                    public void onNext(QrCodeResult qrCodeResult) {
                        if (qrCodeResult.isSuccess()) {
                            ToonLog.log_v("wen", "获取成功");
                            // The fixed prefix "102" is prepended before encoding; for a code
                            // string "ABC", the image encodes "102ABC".
                            qrCode.setImageDrawable(QRCodeUtil.getQrcodeBitmap("102"+qrCodeResult.getQrCodeStr(), 0, null));
                        } else {
                            ToastUtil.showErrorToast("获取二维码失败");
                        }
                    }
                }));
    }

    /**
     * The first menu option only dismisses the menu. The second runs the same three-way choice as
     * a timer tick, right away; if no branch matches, nothing loads.
     */
    private void RefushQrCode() {
        qrCodeRefushPopupWindow = new QrCodeRefushPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.rv_option_1) {
                    qrCodeRefushPopupWindow.dismiss();

                } else if (id == R.id.rv_option_2) {
                    qrCodeRefushPopupWindow.dismiss();
                    // The certificate path needs cardType to equal exactly "virtualcert" and a
                    // cached user; otherwise control falls to the card branches.
                    if (!TextUtils.isEmpty(cardType)&&cardType.equals("virtualcert")
                            &&VirtualCardUserBean.getInstance().getUser()!=null) {//其他证书二维码
                        loadCert(VirtualCardUserBean.getInstance().getUser());
                    } else if("0".equals(enterType)&&VirtualCardBean.getInstance().getVirtualCard()!=null){
                        qrCodePayInit(VirtualCardBean.getInstance().getVirtualCard());
                    }else if(VirtualCardUserBean.getInstance().getUser()!=null){
                        loadCard(VirtualCardUserBean.getInstance().getUser(),cardId);
                    }
                }
            }
        });
        // Stretches the dialog to full width with no decor padding; the layout must be set before
        // show().
        Window win = qrCodeRefushPopupWindow.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        qrCodeRefushPopupWindow.show();
    }




    /**
     * Second step of the certificate path. It signs with cardId and certType and encodes the
     * signature with the same "102" prefix as payment codes, so both appear in the same image
     * view.
     */
    public void getCertificateSign(VirtualCert vCert) {
        Observable<SignResult> observable = vCert.getCertificateSign(cardId, certType);
        mSubscriptions.add(observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SignResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showErrorToast("获取二维码失败");
                        ToonLog.log_v("wen", "获取失败" + e);
                    }

                    @Override
                    public void onNext(SignResult signResult) {
                        if (signResult.isSuccess()) {
                            ToonLog.log_v("wen", "获取成功");
                            qrCode.setImageDrawable(QRCodeUtil.getQrcodeBitmap("102"+signResult.getCertificateSign(), 0, null));
                        } else {
                            ToastUtil.showErrorToast("获取二维码失败");
                        }
                    }
                }));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the superclass has handled back, then finishes explicitly.
        changeAppBrightness(screenBrightness);
        finish();
    }




    /**
     * 加载/用户证书
     *
     * @param user
     */
    private void loadCert(User user) {
        // First step of the certificate path. A successful certificate chains into
        // getCertificateSign, which adds a separate subscription to mSubscriptions, while a failed
        // load shows the same toast as the other paths.
        Observable<VirtualCert> observable = user.loadCert(cardId);
        mSubscriptions.add(observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VirtualCert>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showErrorToast("获取二维码失败");
                        ToonLog.log_v("wen", "加载失败" + e);
                    }

                    @Override
                    public void onNext(VirtualCert vCert) {
                        if (vCert.isSuccess()) {
                            getCertificateSign(vCert);
                        } else {
                            ToastUtil.showErrorToast("获取二维码失败");
                        }
                    }
                }));
    }

    /**
     *
     * @param brightness
     * 屏幕亮度调节
     */
    public void changeAppBrightness(float brightness) {
        Window mWindow = getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        // Converts the 0–255 scale to the window's 0–1 scale: 255 gives 1.0 and 128 gives about
        // 0.502. Only this window changes, not the system setting.
        mParams.screenBrightness = brightness/255.0F;
        mWindow.setAttributes(mParams);
    }


    /**
     * 处理二维码扫码结果
     */
    private void setScanCodeResult() {
        // Listens for scan-result events on the app-wide bus, drops null events, and buffers up to
        // 100 events while delivering them on the main thread.
        Subscription subscribe = RxBus.getInstance()
                .toObservable(QrCodeScanSuccessBean.class)
                .filter(new Func1<QrCodeScanSuccessBean, Boolean>() {
                    @Override
                    public Boolean call(QrCodeScanSuccessBean event) {
                        return event != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<QrCodeScanSuccessBean>() {
                    @Override
                    public void call(QrCodeScanSuccessBean data) {
                        // Code "0" opens the redirect URL through the router, passing this
                        // activity, and then closes the screen. Any other code shows the result
                        // message in a dialog that cannot be cancelled and whose OK does nothing
                        // more.
                        if (data.getResultCode().equals(SCAN_CODE_RESUSS)) {
                            OpenAppInfo openAppInfo = new OpenAppInfo(null, null, null, null, data.getRedirectUrl(), null, null, true, 0);
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("activity", QrCodeActivity.this);
                            map.put("info", openAppInfo);
                            AndroidRouter.open("toon", "appProvider", "/openAppDisplay", map).call();
                            finish();
                        } else {
                            AuthErrorDialog authErrorDialog = new AuthErrorDialog.Builder()
                                    .setContext(QrCodeActivity.this).setTitleStr(data.getResultMsg())
                                    .setBtnStr("确定")
                                    .setOnClickListener(new AuthErrorDialog.OnDialogClickListener() {
                                        @Override
                                        public void doOk() {
                                        }
                                    })
                                    .build();
                            authErrorDialog.setCancelable(false);
                            authErrorDialog.show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                            // Logs the stack trace under the fragment class's name. After an error
                            // the subscription ends, so no further scan events are handled.
                            ToonLog.log_e(CustomHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
                    }
                });
        mSubscriptions.add(subscribe);
    }

    /*
     * 计时器每隔60s主动调用刷新二维码接口
     * */
    private void setRrfushQrCode() {
         // Ticks at 0, 60, 120 seconds and so on. Each tick reads cardType, enterType and the
         // cached user and card afresh, so a card cached later is picked up on the next tick.
         // Timer errors are ignored.
         subscription = Observable.interval(0, 60, TimeUnit.SECONDS)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Subscriber<Long>() {
                     @Override
                     public void onCompleted() {
                     }

                     @Override
                     public void onError(Throwable e) {
                     }
                     @Override
                     public void onNext(Long aLong) {
                         if (!TextUtils.isEmpty(cardType)&&cardType.equals("virtualcert")
                                 &&VirtualCardUserBean.getInstance().getUser()!=null) {//加载刷新其他证书二维码接口
                             loadCert(VirtualCardUserBean.getInstance().getUser());
                         } else {//加载刷新支付二维码接口
                             // Logs the cached card, or null, before choosing a card branch.
                             Log.v("wen",""+VirtualCardBean.getInstance().getVirtualCard());
                             if("0".equals(enterType)&&VirtualCardBean.getInstance().getVirtualCard()!=null){
                                 qrCodePayInit(VirtualCardBean.getInstance().getVirtualCard());
                             }else if(VirtualCardUserBean.getInstance().getUser()!=null) {
                                 loadCard(VirtualCardUserBean.getInstance().getUser(),cardId);
                             }
                         }
                     }
                 });
    }

    /*
     * 加载卡
     * @param user
     * @param cardId
     * */
    public void loadCard(User user, final String cardId) {
        // Loads the card by cardId from the user; a successful card goes to qrCodePayInit. On
        // error it only records the failure in preferences, with no toast, unlike the other
        // request paths.
        Observable<VirtualCard> observable = user.loadCard(cardId);
        mSubscriptions.add(observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VirtualCard>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        HomePreferencesUtil.getInstance().setIsVirtualLoadCardSuccess(false);
                    }

                    @Override
                    public void onNext(VirtualCard vCard) {
                        if (vCard.isSuccess()) {
                            qrCodePayInit(vCard);
                        } else {
                            ToastUtil.showErrorToast("获取二维码失败");
                        }
                    }
                }));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer first, then cancels the pending requests and the bus listener, and drops
        // the reference so the field reads null after destroy.
        subscription.unsubscribe();
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
    }
}
