/*
 * Runs a screen that turns Wi-Fi on, scans for access points, connects to the MyBeijing network or
 * to a network picked from a list, and shows a collapsible help section. onCreateContentView
 * builds the views, creates the presenter and publishes this activity through two static
 * StatusCallback fields. Results then come back through the contract's callbacks
 * (onFoundMyBeijing, onFoundOtherAPs, onConnectMyBeijing and others), and also as status codes in
 * onWifiStateChanged, which routes them to those same methods. The main button's click listener,
 * the running AnimationDrawable, the tapped row index and CONNECTED_TYPE are state that these
 * callbacks share and overwrite.
 */
package com.syvero.bjt.biz.wifibeijing.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.bjt.biz.wifibeijing.adapter.WifiListAdapter;
import com.syvero.bjt.biz.wifibeijing.bean.TokenInPut;
import com.syvero.bjt.biz.wifibeijing.bean.TokenOutPut;
import com.syvero.bjt.biz.wifibeijing.contract.WifiBeijingContract;
import com.syvero.bjt.biz.wifibeijing.model.WifiBeijingModel;
import com.syvero.bjt.biz.wifibeijing.presenter.WifiBeijingPresenter;
import com.syvero.bjt.biz.wifibeijing.sdk.WkAccessPoint;
import com.syvero.bjt.biz.wifibeijing.util.WifiBeijingUtil;
import com.syvero.bjt.biz.wifibeijing.util.WifiChangeReceiver;
import com.syvero.toon.R;
import com.syvero.toon.citycore.util.AppDisplayHelper;
import com.syvero.toon.citycore.util.DLog;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.trends.util.TextStringUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * Serves two callback interfaces, the presenter's view contract and the receiver's status
 * callback, and both feed the same UI-updating methods.
 */
public class WifiBeijingActivity extends BaseTitleActivity implements WifiBeijingContract.View, WifiChangeReceiver.StatusCallback {
    public static final String TAG = WifiBeijingActivity.class.getSimpleName();
    private WifiBeijingPresenter presenter;
    private RelativeLayout rlWifiContentFirst;
    private RelativeLayout rlWifiContentSecond;
    private RelativeLayout rlWifiContentThird;
    private TextView btnWifi;
    private TextView wifiContentFirst;
    private ImageView wifiImage;
    private TextView wifiTitle;
    private ImageView ivArrowFirst;
    private RippleBackground rippleBackground;
    private ImageView ivArrowSecond;
    private ImageView ivArrowThird;
    private RelativeLayout answerFirst;
    private RelativeLayout answerSecond;
    private RelativeLayout answerThird;
    private LinearLayout breaklayout;
    private TextView wifiDescribe;
    private ImageView breakwifi;
    private TextView safebreak;
    private WifiChangeReceiver changeReceiver;
    private ListView wifilistview;
    private List<ScanResult> wifiList;
    private WifiListAdapter mAdapter;
    /**
     * Created during construction, so it belongs to the thread that builds the activity. It only
     * runs animationRunnable, and onDestroy removes that pending runnable.
     */
    private Handler handler = new Handler();
    /**
     * Posted 700 ms after showAnimation starts the first search animation. It swaps in the second
     * animation and repoints loadingDrawable at it, so a later stop call in hideAnimation or
     * onShowWiFiClose stops whichever animation is current.
     */
    private Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            loadingImageView.setImageResource(R.drawable.wifi_search_animation_second);
            loadingDrawable = (AnimationDrawable) loadingImageView.getDrawable();
            // 启动动画
            loadingDrawable.start();
        }
    };
    /**
     * Ensures the location permission request is made at most once for each activity instance.
     * doRequestPermissions and onActivityResult both check it and set it.
     */
    private boolean mIsRequestPermission = false;
    /**
     * Index of the list row tapped last. setLevel reads it as an index into the adapter's list, so
     * it must still be in range when setLevel runs.
     */
    private int pos;
    /**
     * Signal icons indexed 0 to 2 by setLevel after it clamps the level.
     */
    int[] signalLevelResId = {R.drawable.wifi_low, R.drawable.wifi_middle, R.drawable.ic_wifi_hight};
    private LinearLayout wifirefreshview;
    private int LEVETYPE = 1;
    /**
     * Holds TYPE_OTHER or TYPE_MY_BEIJING and starts as 0, which equals TYPE_OTHER. The connect
     * callbacks set it, and status "7" reads it to choose which idle screen to restore after a
     * disconnect.
     */
    private int CONNECTED_TYPE = 0;
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_MY_BEIJING = 1;
    /**
     * Static, so code outside this activity can reach the live instance. onCreateContentView sets
     * both fields, and onDestroy clears each one only if it still points at this instance.
     */
    public static WifiChangeReceiver.StatusCallback callbackNet = null;
    public static WifiChangeReceiver.StatusCallback callbackWifiState = null;
    /**
     * One list instance that is cleared and refilled on each onFoundOtherAPs and then handed to
     * the adapter.
     */
    private List<WkAccessPoint> wifiPointList = new ArrayList<>();
    private AnimationDrawable loadingDrawable;
    private ImageView loadingImageView;
    private BJSharedPreferencesUtil sp;
    /** btnWifi's first listener: it turns Wi-Fi on and scans. */
    private View.OnClickListener enableWifiListener;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle("MyBeijing-Wlan");
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton("反馈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches a temporary token before opening feedback. On success the token goes to
                // openFeedbackH5. On failure the error message is shown as a toast and logged, and
                // no page opens.
                presenter.getTempToken(new TokenOutPut())
                    .subscribe(new Action1<TokenInPut>() {
                        @Override
                        public void call(TokenInPut tokenInPut) {
                            openFeedbackH5(tokenInPut);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToastUtil.showOkToast(throwable.getMessage());
                            DLog.d("反馈获取token出错：" , throwable.toString());
                        }
                    });
            }
        });
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Cached here, but onFoundMyBeijing still calls getInstance directly.
        sp = BJSharedPreferencesUtil.getInstance();
    }

    @Override
    public View onCreateContentView() {
        // Created first, because the listeners, doRequestPermissions and the checkEnable branch
        // below all call into the presenter.
        presenter = new WifiBeijingPresenter(this);
        View mView = View.inflate(this, R.layout.activity_wifi_beijing, null);
        // Both static callbacks point at this activity from content creation until onDestroy.
        callbackNet = this;
        callbackWifiState = this;
        wifiTitle = (TextView) mView.findViewById(R.id.tv_wifi_title);
        wifiImage = (ImageView) mView.findViewById(R.id.iv_wifi_bg);
        ivArrowSecond = (ImageView) mView.findViewById(R.id.vi_arrow_right_second);
        ivArrowThird = (ImageView) mView.findViewById(R.id.vi_arrow_right_third);
        rippleBackground = (RippleBackground) mView.findViewById(R.id.wifi_content);
        btnWifi = (TextView) mView.findViewById(R.id.btn_wifi);
        rlWifiContentFirst = (RelativeLayout) mView.findViewById(R.id.rl_wifi_content_first);
        rlWifiContentSecond = (RelativeLayout) mView.findViewById(R.id.rl_wifi_content_second);
        rlWifiContentThird = (RelativeLayout) mView.findViewById(R.id.rl_wifi_content_third);
        wifiContentFirst = (TextView) mView.findViewById(R.id.wifi_title_one);
        answerFirst = (RelativeLayout) mView.findViewById(R.id.rl_content_first);
        answerSecond = (RelativeLayout) mView.findViewById(R.id.rl_content_second);
        answerThird = (RelativeLayout) mView.findViewById(R.id.rl_content_third);
        ivArrowFirst = (ImageView) mView.findViewById(R.id.vi_arrow_right);
        loadingImageView = (ImageView) mView.findViewById(R.id.iv_wifi_animation);
        wifiDescribe = (TextView) mView.findViewById(R.id.wifi_describe);
        breakwifi = (ImageView) mView.findViewById(R.id.image_break_wifi);
        safebreak = (TextView) mView.findViewById(R.id.text_safe_break);
        wifilistview = (ListView) mView.findViewById(R.id.wifi_listsss);
        breaklayout = (LinearLayout) mView.findViewById(R.id.break_layout);
        wifirefreshview = (LinearLayout) mView.findViewById(R.id.wn_wifi_refresh);
        ImageView refreshBtn = (ImageView) mView.findViewById(R.id.btn_refresh);
        mAdapter = new WifiListAdapter(this);
        wifilistview.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        wifilistview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.doSearchAPs();
            }
        });
        wifilistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the row for setLevel, then asks the presenter to connect to that row's
                // access point and redraws the list.
                pos = position;
                LEVETYPE = 1;
                WkAccessPoint ap = mAdapter.getItem(position);
                presenter.try2connectAP(ap);
                mAdapter.notifyDataSetChanged();
            }
        });
        // 点击wifi查询
        btnWifi.setOnClickListener(enableWifiListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a search animation is running. loadingDrawable is null before
                // the first showAnimation, which counts as not running. A tap enables Wi-Fi,
                // starts the animation and toasts, then runs the scan 4000 ms later so the enable
                // call has time to take effect.
                if (loadingDrawable == null || !loadingDrawable.isRunning()) {
                    presenter.enableWiFi();
                    showAnimation();
                    Toast.makeText(WifiBeijingActivity.this, "WiFi已开启", Toast.LENGTH_SHORT).show();
                    ThreadPool.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presenter.doSearchAPs();
                        }
                    }, 4000);
                }
            }
        });
        // 安全断开
        safebreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.disconnectWifi();
            }
        });
        // Builds the help text with its link, then checks the GPS and permission state before any
        // scan result arrives.
        setTVStyle();
        doRequestPermissions();
        // If Wi-Fi is already on, the search animation starts at once and the scan runs 2 s later.
        // Otherwise the screen waits for the button or a status callback.
        if (presenter.checkEnable()){
            showAnimation();
            ThreadPool.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.doSearchAPs();
                }
            },2000);
            mAdapter.notifyDataSetChanged();
        }
        return mView;
    }

    /**
     * Shows the same texts as onFoundMyBeijing. It does not replace the button's listener, store a
     * status or stop the ripple, so the button keeps whatever action it had last.
     */
    private void showFoundMyBeijingInfo() {
        btnWifi.setVisibility(View.VISIBLE);
        wifiImage.setImageResource(R.drawable.ic_wifi_hight);
        wifiTitle.setText("已经发现My-Beijing-WIFI");
        btnWifi.setText("连接My-Beijing-WIFI");
        wifiDescribe.setVisibility(View.VISIBLE);
        wifiDescribe.setText("安全，快速，稳定");
        breaklayout.setVisibility(View.GONE);
    }

    /**
     * The count comes from the adapter's rows, which onFoundOtherAPs filters. onFoundOtherAPs
     * itself titles the screen with the size of the unfiltered list it received, so the two
     * numbers can differ.
     */
    private void showFoundOtherAPsCount() {
        wifiDescribe.setVisibility(View.GONE);
        breaklayout.setVisibility(View.GONE);
        btnWifi.setVisibility(View.INVISIBLE);
        wifiTitle.setText("附近发现了" + mAdapter.getCount() + "个热点");
    }

    /**
     * 开始检测是否有定位权限或GPS功能是否打开, 都没有则获取相关权限
     */
    private void doRequestPermissions() {
        // Below Android M nothing is asked. With GPS off, a two-button dialog appears, and a
        // result of 1 opens the system location settings with request code 0. onActivityResult
        // then makes the permission request. With GPS on, the permissions are requested directly,
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!presenter.isGpsOpen()) {
                CPromise cPromise = showDialogTwoBtn(WifiBeijingActivity.this, "提示", "您没有开启GPS定位功能", "关闭", "去开启");
                cPromise.call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        if (result == 1) {
                            // 打开系统GPS设置界面
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 0);
                        }
                    }
                });
            } else {
                if (!mIsRequestPermission) {
                    requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                    mIsRequestPermission = true;
                }
            }
        }
    }

    /**
     * Each call installs a fresh first-stage animation and also resets the main icon. The drawable
     * is started only if it is not already running, and in that case animationRunnable switches to
     * the second stage 700 ms later. For example, a call at t=0 shows stage one until t=700 ms and
     * stage two after that.
     */
    public void showAnimation() {
        loadingImageView.setVisibility(View.VISIBLE);
        loadingImageView.setImageResource(R.drawable.wifi_search_animation_frist);
        loadingDrawable = (AnimationDrawable) loadingImageView.getDrawable();
        wifiImage.setImageResource(R.drawable.ic_wifi_hight);
        if (loadingDrawable != null && !loadingDrawable.isRunning()) {
            loadingDrawable.start();
            handler.postDelayed(animationRunnable, 700);
        }
    }

    public void hideAnimation() {
        loadingImageView.setVisibility(View.GONE);
        // Null until showAnimation has run once.
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
    }

    private void updateListView(List<WkAccessPoint> list) {
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Maps the tapped row's RSSI to one of four levels (0 to 3) and then clamps it. Levels 0 and 1
     * become index 0, and levels 2 and 3 become index 2.
     */
    public void setLevel() {
        int level = getLevel(mAdapter.getList().get(pos).getRssi());
        if(level >= 3){
            level = 2;
        }
        if(level <= 1){
            level = 0;
        }
        wifiImage.setImageResource(signalLevelResId[level]);
    }

    private int getLevel(int rssi) {
        // Splits RSSI into 4 buckets, numbered 0 to 3, from weakest to strongest.
        return WifiManager.calculateSignalLevel(rssi, 4);
    }

    /**
     * Left empty; the presenter is built in onCreateContentView instead.
     */
    @Override
    public void setPresenter(WifiBeijingContract.Presenter presenter) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerBroadcast();
    }

    private void registerBroadcast() {
        // The null check keeps repeated onStart calls from registering a second receiver. The
        // receiver stays registered through stop and start until onDestroy unregisters it. It
        // listens for connectivity changes, Wi-Fi state and network state changes, and finished
        // scans.
        if (changeReceiver == null) {
            changeReceiver = new WifiChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            registerReceiver(changeReceiver, filter);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Packs the dialog arguments into a map and opens the "/dialogUtils" route through the router.
     * The returned promise resolves with an Integer that callers compare with 1.
     */
    public CPromise showDialogTwoBtn(Context context, String title, String message, String btnLeftContent, String btnRightContent) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("title", title);
        map.put("message", message);
        map.put("btnLeftContent", btnLeftContent);
        map.put("btnRightContent", btnRightContent);
        return AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map);
    }

    /**
     * Uses the same route as showDialogTwoBtn but passes no button labels.
     */
    public CPromise showDialogOneBtn(Context context, String title, String message) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("title", title);
        map.put("message", message);
        return AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Each of the three help rows toggles its answer panel. A GONE panel opens and its arrow
        // points down, and any other state closes it and points the arrow right. The panel stays
        // VISIBLE until the close animation ends, so a second tap during closing starts another
        // close.
        rlWifiContentFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerFirst.getVisibility() == View.GONE) {
                    animateOpen(answerFirst);
                    ivArrowFirst.setImageResource(R.drawable.wifi_arrow_down);
                } else {
                    animateClose(answerFirst);
                    ivArrowFirst.setImageResource(R.drawable.wifi_arrow_right);
                }
            }
        });
        rlWifiContentSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerSecond.getVisibility() == View.GONE) {
                    animateOpen(answerSecond);
                    ivArrowSecond.setImageResource(R.drawable.wifi_arrow_down);
                } else {
                    animateClose(answerSecond);
                    ivArrowSecond.setImageResource(R.drawable.wifi_arrow_right);
                }
            }
        });
        rlWifiContentThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerThird.getVisibility() == View.GONE) {
                    animateOpen(answerThird);
                    ivArrowThird.setImageResource(R.drawable.wifi_arrow_down);
                } else {
                    animateClose(answerThird);
                    ivArrowThird.setImageResource(R.drawable.wifi_arrow_right);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the GPS settings screen opened from doRequestPermissions. The result
        // code is ignored, so returning from settings always leads to the one-time permission
        // request.
        if (requestCode == 0) {
            if (!mIsRequestPermission) {
                requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                mIsRequestPermission = true;
            }
        }
    }


    @Override
    public void onPermissionDenied(List<String> permission) {
        super.onPermissionDenied(permission);
        // On denial, shows a single-button dialog, and a result of 1 closes the screen.
        CPromise cPromise = showDialogOneBtn(WifiBeijingActivity.this, "提示", "请开启相应位置信息");
        cPromise.call(new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (result == 1) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        super.onPermissionGranted(permissions);
        // Scans 2 s after the permission is granted. The null check skips the scan if no presenter
        // exists by then.
        ThreadPool.postDelayed(new Runnable() {
            @Override
            public void run() {
                if( presenter != null) {
                    presenter.doSearchAPs();
                }
            }
        },2000);
    }

    @Override
    public void onSearchingWifiList() {
    }

    @Override
    public void onFoundMyBeijing() {
        DLog.d(TAG, "===onFoundMyBeijing");
        // Stores "4", the same code that onWifiStateChanged maps back to this method.
        BJSharedPreferencesUtil.getInstance().putWifiStatus("4");
        rippleBackground.stopRippleAnimation();
        btnWifi.setVisibility(View.VISIBLE);
        wifiImage.setImageResource(R.drawable.ic_wifi_hight);
        wifiTitle.setText("已经发现My-Beijing-WIFI");
        btnWifi.setText("连接My-Beijing-WIFI");
        wifiDescribe.setVisibility(View.VISIBLE);
        wifiDescribe.setText("安全，快速，稳定");
        // Replaces the earlier listener, so from here the same button connects to MyBeijing
        // instead of enabling WiFi and scanning. onNotFoundAnyAPs installs its own listener the
        // same way, and onShowWiFiClose puts the first one back. The last listener set wins.
        btnWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.connectWifi();
                LEVETYPE = 2;
                Toast.makeText(WifiBeijingActivity.this, "正在连接mybeijing", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onNotFoundMyBeijing() {
        DLog.d(TAG, "===onNotFoundMyBeijing");
        showFoundOtherAPsCount();
        rippleBackground.stopRippleAnimation();
    }

    @Override
    public void onNotFoundAnyAPs() {
        DLog.d(TAG, "===onNotFoundAnyAPs");
        // Stops the search animation and turns the main button into a retry. The new listener
        // restarts the animation and scans again, and it replaces any earlier listener until
        // another callback swaps it.
        hideAnimation();
        wifiImage.setImageResource(R.drawable.ic_wifi_not_enable);
        wifiTitle.setText("你似乎来到了没有WiFi的荒野");
        btnWifi.setText("重新搜索");
        btnWifi.setVisibility(View.VISIBLE);
        wifiDescribe.setVisibility(View.GONE);
        btnWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiImage.setImageResource(R.drawable.ic_wifi_hight);
                loadingImageView.setVisibility(View.VISIBLE);
                showAnimation();
                presenter.doSearchAPs();
            }
        });
    }

    @Override
    public void onFoundOtherAPs(ArrayList<WkAccessPoint> aps) {
        DLog.d(TAG, "===onFoundOtherAPs:aps.size():" + aps.size());
        // The animation stops and the list and refresh row appear. Each access point whose level
        // differs from -1 is copied into wifiPointList, and that list becomes the adapter's data.
        hideAnimation();
        wifilistview.setVisibility(View.VISIBLE);
        wifirefreshview.setVisibility(View.VISIBLE);
        wifiPointList.clear();
        for (WkAccessPoint accessPoint : aps) {
            //未知网络的信号不显示在wifi列表中
            if (getLevel(accessPoint.getRssi()) != -1) {
                wifiPointList.add(accessPoint);
            }
        }
        updateListView(wifiPointList);
        wifiImage.setImageResource(R.drawable.ic_wifi_hight);
        breaklayout.setVisibility(View.GONE);
        wifiTitle.setText("附近发现了" + aps.size() + "个热点");
        btnWifi.setVisibility(View.INVISIBLE);
        wifiDescribe.setVisibility(View.GONE);
    }

    @Override
    public void onConnectOtherWiFi() {
        DLog.d(TAG, "===onConnectOtherWiFi");
        // Sets the type right away, while the SSID is read 2 s later. The delayed block marks the
        // connected row in the adapter, shows the SSID and the disconnect area, and only prints
        // any exception it throws.
        CONNECTED_TYPE = TYPE_OTHER;
        ThreadPool.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if(presenter != null) {
                        String ssid = presenter.getConnectedInfoSSID();
                        mAdapter.setConnectedSSID(ssid);
                        mAdapter.notifyDataSetChanged();
                        wifiTitle.setText(ssid);
                        wifiDescribe.setVisibility(View.VISIBLE);
                        wifiDescribe.setText("已成功连接");
                        btnWifi.setVisibility(View.GONE);
                        breaklayout.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },2000);
    }

    @Override
    public void onConnectMyBeijing() {
        DLog.d(TAG, "===onConnectMyBeijing");
        // Sets the type so a later status "7" restores the MyBeijing idle screen. The description
        // turns opaque green here, and no other shown method sets that color again.
        CONNECTED_TYPE = TYPE_MY_BEIJING;
        wifiImage.setImageResource(R.drawable.ic_wifi_hight);
        wifiTitle.setText("My-Beijing-WIFI");
        wifiDescribe.setText("已成功连接");
        wifiDescribe.setTextColor(0xff36ce81);
        btnWifi.setVisibility(View.GONE);
        breaklayout.setVisibility(View.VISIBLE);
        Toast.makeText(WifiBeijingActivity.this, "已经连接wifi", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShowConnectedWiFiInfo(boolean isMyBeijing, WifiInfo wifiInfo) {
        DLog.d(TAG, "===onShowConnectedWiFiInfo, isMyBeijing:" + isMyBeijing);
        // Routes on the flag only; wifiInfo is not read here.
        if (isMyBeijing) {
            onConnectMyBeijing();
        } else {
            onConnectOtherWiFi();
        }
    }

    private void setTVStyle() {
        String html = "北京市选择行政服务办事大厅、公共交通枢纽候客区、公园博物馆、文化体育场馆公共活动区、 社区服务中心、医院卫生服务站的候诊挂号区、社区广场绿地、城市道路周边、乡村等人流较为密集、 窗口功能突出的主要公共场所，向公众提供SSID为“-MyBeijing-”的免费无线局域网络（WLAN）接入服务，您可以通过登录-MyBeijing-查询热点页面进行查询";
        // Breaks the sentence to fit the screen width minus 30 dp, then marks offsets 160 to 171
        // as a link that is colored, not underlined, and opens the network's site in a web view.
        // The offsets count in the text that autoSplitText returns, so rewording the sentence or
        // changing how it is split moves the link.
        SpannableStringBuilder builder = new SpannableStringBuilder(TextStringUtils.autoSplitText(ScreenUtil.widthPixels - ScreenUtil.dp2px(30.0F), wifiContentFirst, html));
        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(com.solvotec.im.R.color.c35));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                String url = "http://www.mybeijingwlan.com";
                AppDisplayHelper.openWebView(WifiBeijingActivity.this, url);
            }
        }, 160, 171, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        wifiContentFirst.setMovementMethod(LinkMovementMethod.getInstance());
        wifiContentFirst.setText(builder);//要先设置单击处理事件。
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable keeps it from touching the image after destruction. Each
        // static callback is cleared only if it still points at this instance, so a newer instance
        // that registered itself stays reachable.
        handler.removeCallbacks(animationRunnable);
        unregisterReceiver(changeReceiver);
        if (callbackNet == this) {
            callbackNet = null;
        }
        if (callbackWifiState == this) {
            callbackWifiState = null;
        }
    }

    private void animateOpen(View v) {
        v.setVisibility(View.VISIBLE);
        // The panel grows from 0 to the height its content takes at the width of its parent.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        ValueAnimator animator = createDropAnimator(v, 0, v.getMeasuredHeight());
        animator.start();
    }

    private void animateClose(View view) {
        // Reads the height the panel is shown at, so the close starts where the panel is, even
        // while it is still opening.
        int origHeight = view.getHeight();
        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        // Uses ValueAnimator's default duration. Each frame writes the animated int into the
        // view's layout height and reapplies the params so the layout updates.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    @Override
    public void onWifiStateChanged(String status) {
        DLog.d(TAG, "===onWifiStateChanged:" + status);
        // Dispatches on status codes from the receiver, and codes not listed here are ignored. "7"
        // clears the connected row and falls back to the MyBeijing-found or the hotspot-count
        // screen according to CONNECTED_TYPE. "3" through "6" reuse the matching contract
        // callbacks.
        switch (status) {
            case "1":
                //已经关闭wifi
                onShowWiFiClose();
                break;
            case "7":
                //初始化UI状态
                mAdapter.setConnectedSSID("");
                mAdapter.notifyDataSetChanged();
                if(CONNECTED_TYPE == TYPE_OTHER){
                    showFoundOtherAPsCount();
                }else{
                    showFoundMyBeijingInfo();
                }
                break;
            case "3":
                showFoundOtherAPsCount();
                break;
            case "4":
                onFoundMyBeijing();
                break;
            case "5":
                onConnectMyBeijing();
                break;
            case "6":
                onConnectOtherWiFi();
                break;
        }
    }

    @Override
    public void onShowWiFiClose() {
        DLog.d(TAG, "===onShowWiFiClose");
        // loadingDrawable is null until showAnimation has run once, hence the check. The texts
        // and the button's action change 1 s later, while the icon and the ripple change at once.
        if (loadingDrawable != null) {
            loadingDrawable.stop();
            loadingImageView.setVisibility(View.GONE);
        }
        wifiImage.setImageResource(R.drawable.wifi_no_signaled);
        ThreadPool.postDelayed(new Runnable() {
            @Override
            public void run() {
                wifiDescribe.setVisibility(View.GONE);
                btnWifi.setVisibility(View.VISIBLE);
                wifiTitle.setText("WlAN未开启，点击按钮设置开启");
                btnWifi.setText("开启WIAN，连接无线");
                // Puts back the enable-and-scan listener saved in onCreateContentView, undoing
                // whatever listener the found or not-found callbacks installed.
                btnWifi.setOnClickListener(enableWifiListener);
                breaklayout.setVisibility(View.GONE);
            }
        },1000);
        rippleBackground.stopRippleAnimation();
    }

    /**
     * 打开意见反馈页面
     * @param tokenInPut
     */
    private void openFeedbackH5(TokenInPut tokenInPut) {
        // Passes the token and a fixed "original" flag as parameters to jumpApp with the feedback
        // URL constant.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", tokenInPut.getData());
        params.put("original", "1");
        WifiBeijingUtil.jumpApp(WifiBeijingActivity.this, WifiBeijingModel.MYWIFI_FEEDBACK_URL, null, params);
    }

}
