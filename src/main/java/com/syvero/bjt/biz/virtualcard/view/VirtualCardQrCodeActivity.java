/*
 * Shows a card's QR code at full screen brightness, keeps it refreshed and reacts to scan results.
 * onCreate requires both login and real-name status; if either is missing, it opens the app and
 * finishes. Otherwise a task posted 200 ms later starts the presenter's refresh timer and scan
 * listener. The presenter is built from the launch intent in initDataFromFront, and onCreateHeader
 * reads its title, so it must exist first. Scan events reach two subscriptions, the presenter's
 * (success finishes, failure shows a dialog) and this activity's own (success opens a message
 * detail).
 */
package com.syvero.bjt.biz.virtualcard.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.bjt.biz.virtualcard.ShortcutHelper;
import com.syvero.bjt.biz.virtualcard.ShortcutUtil;
import com.syvero.bjt.biz.virtualcard.VirtualCardHelper;
import com.syvero.bjt.biz.virtualcard.bean.QrCodeScanSuccessBean;
import com.syvero.bjt.biz.virtualcard.contract.VirtualCardQrCodeContract;
import com.syvero.bjt.biz.virtualcard.presenter.VirtualCardQrCodePresenter;
import com.syvero.toon.R;
import com.syvero.toon.business.main.receiver.ToonBusinessReceiver;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.citycore.util.DLog;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.provider.BJToonAppAssist;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.view.AuthErrorDialog;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class VirtualCardQrCodeActivity extends BaseTitleActivity implements VirtualCardQrCodeContract.View {
    private static final String TAG = "VirtualCardQrCodeActivity";
    private VirtualCardQrCodePresenter presenter;

    /**
     * These extra keys match the literal strings that the presenter's handleIntent reads, so
     * renaming one side breaks the other.
     */
    public static final String TITLE = "title";
    public static final String CARD_ID = "card_id";
    public static final String CARD_TYPE = "card_type";
    public static final String CERT_TYPE = "cert_type";

    private ImageView qrCodeView;

    /**
     * Parameter order is cardId then title, unlike the provider's route method.
     */
    public static void openQrCodeActivity(Activity activity, String cardId, String title, String cardType, String certType) {
        Intent intent = new Intent(activity, VirtualCardQrCodeActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(CARD_ID, cardId);
        intent.putExtra(CARD_TYPE, cardType);
        intent.putExtra(CERT_TYPE, certType);
        activity.startActivity(intent);
    }

    public static void openQrCodeActivityFromShortcut(Activity activity) {
        Intent intent = new Intent(activity, VirtualCardQrCodeActivity.class);
        // Only the action is set; the presenter takes the card id from stored preferences when it
        // sees this action.
        intent.setAction(ShortcutHelper.ACTION_ADD_SHORTCUT);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything can subscribe, because registerScanResultEvent adds to it and
        // onDestroy unsubscribes it.
        mSubscriptions = new CompositeSubscription();
        // Registered even on the path that finishes at once; onDestroy unregisters it in both
        // cases.
        registerBusinessReceiver();
        isLoginSuccess = SharedPreferencesUtil.getInstance().getIsLoginSuccess();
        isAuthed = AuthCheckUtil.checkAuthed();
        DLog.d(TAG, "===登陆：" + isLoginSuccess + ",实名：" + isAuthed);
        if (isLoginSuccess && isAuthed) {
            init();
        } else {
            BJToonAppAssist.openApp(this);
            // Only a missing login sets the main activity's auto-open flag. A user who is logged
            // in but not authenticated just has the app opened.
            if (!isLoginSuccess)
                MainFunctionActivity.FLAG_AUTO_OPEN_QR_ACTIVITY = true;
            finish();
        }
    }

    /**
     * Set only by init, so activityBackStack opens the main screen only for a screen that passed
     * the login and auth check.
     */
    boolean isInited = false;
    /**
     * Starts both presenter steps together; the null check covers a presenter that was never
     * created.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            if (presenter != null) {
                presenter.startRefreshQRCode();
                presenter.registerScanResultEvent();
            }
        }
    };
    /**
     * Created on the main thread during construction, so posted runnables run there.
     */
    Handler handler = new Handler();

    private void init() {
        isInited = true;
        // Runs the task 200 ms later; onDestroy removes it, so a screen closed within that window
        // never starts refreshing.
        handler.postDelayed(task, 200);
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The presenter is created and the intent read only once. onNewIntent is empty, so intents
        // delivered later do not change the values.
        if (presenter == null) {
            presenter = new VirtualCardQrCodePresenter(this);
            presenter.handleIntent(getIntent());
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brightness is restored before finishing, because it was raised for this window.
                changeAppBrightness(screenBrightness);
                finish();
            }
        }).setIcon(R.drawable.qr_code_head_more, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshQrCodeByUser();
            }
        });
        // Dereferences presenter without a check, so initDataFromFront must already have created
        // it.
        if (!TextUtils.isEmpty(presenter.getTitle())) {
            builder.setTitle(presenter.getTitle());
        }
        return builder.build();
    }

    @Override
    protected void onNewIntent(Intent intent) {
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_qr_code, null);
        // Assigned here and used by onShowQRCode, so QR images can only be shown after the content
        // view exists.
        qrCodeView = (ImageView) view.findViewById(R.id.iv_qr_code);
        View btnAddShortcut = view.findViewById(R.id.btn_add_shortcut);
        btnAddShortcut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAddShortcut();
            }
        });
        return view;
    }

    /**
     * Holds the system brightness (0–255) read 500 ms after setup. It stays 0 until that read
     * succeeds, and restoring before then sets the window brightness to 0/255 = 0.
     */
    private int screenBrightness;

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the setting is missing, the exception is printed, screenBrightness keeps
                    // its old value and the window stays at its current brightness.
                    screenBrightness = Settings.System.getInt(
                            getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS);
                    // 255 maps to a window brightness of 255/255 = 1.0, the maximum.
                    changeAppBrightness(255);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * 手动刷新刷新二维码
     */
    private void refreshQrCodeByUser() {
        // A manual refresh runs only after the user confirms in the dialog; the 60-second timer
        // keeps running independently.
        RefreshQRCodeDialog refreshDialog = new RefreshQRCodeDialog(this);
        refreshDialog.setCallback(new RefreshQRCodeDialog.Callback() {
            @Override
            public void onClickOK() {
                presenter.doRefreshQrCode();
            }
        });
        refreshDialog.show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super runs first, then the brightness saved earlier is reapplied.
        changeAppBrightness(screenBrightness);
    }

    /**
     * 改变亮度
     *
     * @param brightness 修改的目标亮度, 0 到 255
     */
    public void changeAppBrightness(float brightness) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Converts 0–255 to the window's 0.0–1.0 scale; for example 128 gives 128/255 ≈ 0.502 and
        // 255 gives 1.0.
        lp.screenBrightness = (brightness / 255f);
        window.setAttributes(lp);
    }

    @Override
    public void onPayScanFailed(QrCodeScanSuccessBean data) {
        // The dialog title is the result message from the scan event, and the dialog is made
        // non-cancelable, so the user has to press its button.
        AuthErrorDialog mAuthErrorDialog = new AuthErrorDialog.Builder()
                .setContext(this)
                .setTitleStr(data.getResultMsg())
                .setBtnStr("确定")
                .setOnClickListener(new AuthErrorDialog.OnDialogClickListener() {
                    @Override
                    public void doOk() {

                    }
                })
                .build();
        mAuthErrorDialog.setCancelable(false);
        mAuthErrorDialog.show();
    }

    @Override
    public void onPayScanSuccess(QrCodeScanSuccessBean data) {
        // A successful scan simply closes the screen, which also runs the back-stack check in
        // onDestroy.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Each teardown step is inside one try, so an exception at any step is printed and the
            // steps after it are skipped.
            presenter.onDestroy();
            handler.removeCallbacks(task);
            activityBackStack();
            // The flag is true only while the shortcut receiver is registered, so an unregistered
            // receiver is not unregistered here.
            if (isShortcutReceiverRegistered) {
                unregisterReceiver(shortcutReceiver);
            }
            unregisterReceiver(mBusinessReceiver);
            registerScanResultEvent();
            mSubscriptions.unsubscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从二维码页面返回，首次打开app需要回栈
     */
    private void activityBackStack() {
        // Opens the main screen at its home tab only if this screen was initialised, the user is
        // logged in and the main activity is not running.
        if (isInited && isLoginSuccess && !MainFunctionActivity.isRunning) {
            // Router parameters: the calling context and a bundle that selects the home tab.
            HashMap<String, Object> params = new HashMap<>();
            params.put("context", this);
            Bundle bundle = new Bundle();
            bundle.putInt(MainFunctionActivity.INDEX_PAGE, MainFunctionActivity.TAB_HOME);
            params.put("bundle", bundle);
            AndroidRouter.open("toon", "mainProvider", "/openMainActivityForAnim", params).call();
        }
    }

    private void tryAddShortcut() {
    }

    private void doAddShortcut() {
        // On API 26 and above, the result receiver is registered before the shortcut request so
        // that it hears the outcome; older versions register none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerShortCutReceiver();
        }
        ShortcutHelper.tryCreateShortcut(this);
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        DLog.d(TAG, "权限申请授权回调");
        // Only a grant of the launcher's install-shortcut permission leads to adding the QR
        // shortcut.
        if (permissions.contains("com.android.launcher.permission.INSTALL_SHORTCUT")) {
            ShortcutHelper.addQrCodeShortcut(this);
        }
    }

    boolean isAuthed;
    boolean isLoginSuccess;

    ToonBusinessReceiver mBusinessReceiver;

    /**
     * A single receiver instance; isShortcutReceiverRegistered tracks whether it is currently
     * registered.
     */
    ShortcutReceiver shortcutReceiver = new ShortcutReceiver();
    boolean isShortcutReceiverRegistered = false;

    private class ShortcutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ShortcutUtil.ACTION_INSTALL_SHORTCUT.equals(action)) {
                ToastUtil.showTextViewPrompt("创建北京通二维码成功");
                DLog.d(TAG, "创建北京通二维码成功");
            } else if (ShortcutUtil.ACTION_NOT_ENABLE.equals(action)) {
                ToastUtil.showErrorToast("创建北京通二维码失败");
                DLog.e(TAG, "创建北京通二维码失败");
            }
            // One-shot: after handling a broadcast matching either action, the receiver
            // unregisters itself and clears the flag.
            unregisterReceiver(shortcutReceiver);
            isShortcutReceiverRegistered = false;
        }
    }

    private void registerShortCutReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ShortcutUtil.ACTION_INSTALL_SHORTCUT);
        intentFilter.addAction(ShortcutUtil.ACTION_NOT_ENABLE);
        registerReceiver(shortcutReceiver, intentFilter);
        isShortcutReceiverRegistered = true;
    }

    private void registerBusinessReceiver() {
        IntentFilter businessFilter = new IntentFilter();
        businessFilter.addAction("syvero.intent.action.qrCodeAction");
        mBusinessReceiver = new ToonBusinessReceiver();
        // The receiver is kept in a field so that onDestroy can unregister this same instance.
        registerReceiver(mBusinessReceiver, businessFilter);
    }

    private CompositeSubscription mSubscriptions;

    /**
     * 扫码消费结果
     */
    public void registerScanResultEvent() {
        // This activity's own scan subscription: code "0" opens the message detail for the event's
        // redirect URL, and any other code is only logged. It is added to mSubscriptions so that
        // onDestroy can cancel it.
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
                        if (data.getResultCode().equals("0")) {
                            DLog.d(TAG, "===扫码消费成功");
                            VirtualCardHelper.getInstance().openMessageDetail(VirtualCardQrCodeActivity.this, data.getRedirectUrl());
                        } else {
                            DLog.d(TAG, "===扫码消费失败");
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
    public void onShowQRCode(Drawable bitmapDrawable) {
        // Called on the main thread with each freshly encoded image and replaces the previous one.
        qrCodeView.setImageDrawable(bitmapDrawable);
    }

}
