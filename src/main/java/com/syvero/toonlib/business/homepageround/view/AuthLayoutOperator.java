/*
 * Runs the authentication area of a home page header. Based on an audit status code it shows
 * either an uncertified or a certified view. Tapping the uncertified view asks the presenter to
 * start approval, and tapping the certified one opens a QR code screen for the stored virtual
 * number. The scan button opens a scan route. The ticket button shows a loading dialog, then asks
 * the router for the user's active status using the toonNo from the info stored by
 * setUserApproveStatus. The reply decides between an activation dialog and the ticket page. Until
 * setUserApproveStatus has stored info with a toonNo, a ticket tap only closes the loading dialog.
 */
package com.syvero.toonlib.business.homepageround.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cloudwalk.libproject.callback.NoDoubleClickListener;

import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.utils.MyOnSubscribe;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.contract.CustomHomePageContract;
import com.syvero.toonlib.business.homepageround.util.DensityUtil;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.business.homepageround.widget.QrCodeActivity;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.HashMap;

import rx.functions.Action1;

public class AuthLayoutOperator {

    private TranslateAnimation animationLightBar;

    private Context context;
    ///not authenticated
    private View no_attestation;
    ///have been certified
    private View already_attestation;

    /**
     * Set only by setUserApproveStatus, and only with a non-null value. It supplies the toonNo for
     * the status request and the info passed to the activation route.
     */
    private TNPUserNewAuditInfo userinfo;
    private TNPUserNewAuditStatus userstatus;

    private WifiManager wifimanager;
    private LinearLayout ll_scan;
    private LinearLayout ll_bus_qrcode;
    private CustomHomePageContract.View view;
    private CustomHomePageContract.Presenter presenter;

    /**
     * headView must contain the four ids looked up in initView. initView has to run before
     * initOnClick, because the listeners are attached to the views it finds.
     */
    public AuthLayoutOperator(Context context,
                              CustomHomePageContract.Presenter presenter,
                              CustomHomePageContract.View view,
                              View headView, ImageView ivLightBar) {
        this.context = context;
        this.view = view;
        this.presenter = presenter;
        wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        initView(headView, ivLightBar);
        initOnClick();

    }

    private void initView(View view, ImageView ivLightBar) {
        no_attestation = view.findViewById(R.id.no_attestation);
        already_attestation = view.findViewById(R.id.already_attestation);
        int light_bar_start = DensityUtil.dip2px(context, 32) / 2 - 20;
        int light_bar_end = DensityUtil.dip2px(context, 21);
        no_attestation.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
        ll_scan = (LinearLayout) view.findViewById(R.id.ll_scan);
        ll_bus_qrcode = (LinearLayout) view.findViewById(R.id.ll_bus_qrcode);

    }

    /**
     * The uncertified view uses NoDoubleClickListener. The scan and ticket buttons push each click
     * into mSubscriber and handle it through clickByRangeTime with 2000 as its time argument.
     */
    private void initOnClick() {
        no_attestation.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A null presenter makes the tap do nothing.
                if (presenter != null) {
                    presenter.JumpGoApprove();
                }
            }
        });
        // The certified block is the user's fair card: a tap shows its QR code.
        already_attestation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQrCodeDialog(HomePreferencesUtil.getInstance().getVirtuaNumber());
            }
        });
        new MyOnSubscribe(ll_scan) {
            @Override
            public void addEventListener(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSubscriber.onNext(v);
                    }
                });
            }
        }.clickByRangeTime(2000, new Action1<View>() {
            @Override
            public void call(View view) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("activity", context);
                // The scan route receives the context as "activity" together with handleResult 1.
                map.put("handleResult", 1);
                AndroidRouter.open("toon", "scanProvider", "/openScan", map).call();
            }
        });
        new MyOnSubscribe(ll_bus_qrcode) {
            @Override
            public void addEventListener(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSubscriber.onNext(v);
                    }
                });
            }
        }.clickByRangeTime(2000, new Action1<View>() {
            @Override
            public void call(View view) {
                onGetTicket();
            }
        });

    }

    private void onGetTicket() {
        // The dialog shown here is closed on every path of syncUserActiveStatus: the early return,
        // onSuccess and onFail.
        view.showLoadingDialogs(true);
        syncUserActiveStatus();
    }

    private void showTicket() {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("activity", context);
        AndroidRouter.open("toon", "jjhProvider", "/ticket", map).call();
    }

    /**
     * Opens the dialog route with status 0. Only a callback result of 1 goes on to the activation
     * page, carrying the userType taken from the status reply.
     */
    private void showActiveDialog(final int userType) {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("activity", context);
        map.put("status", 0);

        AndroidRouter.open("toon", "jjhProvider", "/userDialog", map).call(new Resolve<Integer>() {

            @Override
            public void call(Integer result) {
                if (result == 1) {
                    showUserActive(userType);
                }
            }
        });

    }

    /**
     * Passes the stored userinfo, the userType and request code 1102 to the activation route.
     */
    private void showUserActive(int userType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", context);
        params.put("info", this.userinfo);
        params.put("userType", userType);
        params.put("requestCode", 1102);
        AndroidRouter.open("toon", "jjhProvider"
                , "/userActive",
                params).call();

    }


    /**
     * Shows the certified or uncertified layout according to the status code.
     *
     * @param approveinfo
     */
    public void setUserApproveStatus(TNPUserNewAuditInfo approveinfo) {

        // A null approveinfo leaves both the stored info and the current visibility unchanged.
        if (approveinfo != null) {
            this.userinfo = approveinfo;

            // getData() must be non-null here. Only the exact code "L0" counts as uncertified; any
            // other value, including null, shows the certified view.
            String statusCode = approveinfo.getData().getStatusCode();
            if ("L0".equals(statusCode)) {
                //returned not certified, shut off the certified user
                already_attestation.setVisibility(View.GONE);
                no_attestation.setVisibility(View.VISIBLE);
            } else {
                //returned to authenticated, turn off the uncertified user
                no_attestation.setVisibility(View.GONE);
                already_attestation.setVisibility(View.VISIBLE);
            }
        }
    }


    public void setUserApproveUpgrade(TNPUserNewAuditStatus userstatus) {

        // The value is only stored; nothing in this class reads it.
        this.userstatus = userstatus;


    }

    public void onActivity(int requestCode, Intent data) {
    }

    public void syncUserActiveStatus() {
        // Without user info or a toonNo, no request is sent and the loading dialog closes.
        if (userinfo == null || userinfo.getData() == null || TextUtils.isEmpty(userinfo.getData().getToonNo())) {
            view.dismissLoadingDialogs();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("toonNo", userinfo.getData().getToonNo());
        // The listener travels inside the route's parameter map, and the route reports its reply
        // through it.
        map.put("listener", new ToonModelListener<String>() {
            @Override
            public void onSuccess(MetaBean metaBean, String userStatus) {
                view.dismissLoadingDialogs();
                if (!TextUtils.isEmpty(userStatus)) {
                    // For example, "0_3" gives {0,3}, so the activation dialog opens with userType
                    // 3. "2" gives {2,0} and opens the ticket page. "1_5" does nothing beyond
                    // closing the dialog.
                    int[] results = buildResult(userStatus);
                    int activeStatus = results[0];
                    if (activeStatus == 0) {
                        showActiveDialog(results[1]);
                    } else if (activeStatus == 2) {
                        showTicket();
                    }
                }

            }

            @Override
            public void onFail(int errorCode) {
                view.dismissLoadingDialogs();
                // A failure shows a network-anomaly toast after the dialog is closed.
                ToastUtil.showTextViewPrompt(R.string.network_anomaly);
            }
        });
        AndroidRouter.open("toon", "jjhProvider", "/syncUserActive", map).call();
    }

    /**
     * Always returns two ints that default to 0. Any part that is missing or cannot be parsed
     * stays 0 after its stack trace is printed. For example, "abc" gives {0,0}, which the caller
     * treats as status 0.
     */
    private int[] buildResult(String result) {
        int[] status = new int[2];
        if (!TextUtils.isEmpty(result)) {
            if (result.contains("_")) {
                // For example, "_5" splits to ["", "5"] and gives {0,5}. "3_" splits to ["3"],
                // because split drops trailing empty strings, and gives {3,0}. The length checks
                // cover both cases.
                String[] results = result.split("_");
                if (results.length > 0 && !TextUtils.isEmpty(results[0])) {
                    try {
                        status[0] = Integer.valueOf(results[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                if (results.length > 1 && !TextUtils.isEmpty(results[1])) {
                    try {
                        status[1] = Integer.valueOf(results[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    status[0] = Integer.valueOf(result);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return status;
    }

    public void showQrCodeDialog(String cardId) {
        // context must be an Activity, otherwise the cast throws ClassCastException. The cardId
        // comes from the certified view's tap.
        QrCodeActivity.openQrCodeActivity((Activity) context, "0", cardId, "京交会卡二维码", "virtualcard", "");
    }

}
