/*
 * Runs a timed Bluetooth beacon scan behind a spinning-circle animation and hands the nearest
 * beacon found to the presenter. onCreate and the header's rescan button call checkBLEPermission,
 * and the callback from getCallBack runs startScan on checkOk. startScan registers the listener,
 * starts the manager and posts scanTimeout. While scanning, the listener's onUpdateBeacon replaces
 * aroundDeviceList. When scanTimeout fires, updateScanStatus stops the scan, sorts that list by
 * distance and, if the first entry is close enough, asks the presenter for its business data;
 * onPause and onDestroy stop the manager.
 */
package com.syvero.beacon.user.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.beacon.R;
import com.syvero.beacon.common.BeaconCommonActivity;
import com.syvero.beacon.common.BleUtil;
import com.syvero.beacon.common.MyLog;
import com.syvero.beacon.kit.data.BluetoothDeviceAndRssi;
import com.syvero.beacon.kit.manager.YlwlManager;
import com.syvero.beacon.kit.manager.YlwlManagerListener;
import com.syvero.beacon.manager.model.BeaconManagerModel;
import com.syvero.beacon.manager.utils.UIConfigUtil;
import com.syvero.beacon.user.constract.BeaconTouchTouchActivityConstract;
import com.syvero.beacon.user.presenter.BeaconTouchTouchActivityPresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 摇一摇界面
 *
 * Scan screen for the shake feature: each scan runs for 8 seconds, then the nearest beacon
 * within range is looked up through the presenter.
 */
public class BeaconTouchTouchActivity extends BeaconCommonActivity implements BeaconTouchTouchActivityConstract.View {
    private static final String TAG = BeaconTouchTouchActivity.class.getSimpleName();
    BeaconTouchTouchActivityConstract.Presenter mPresenter;
    private View scanView;
    private View scanCircle;
    /**
     * Last rotation angle reported by circleAnim; setAnimation starts the next spin from it so a
     * restarted circle does not jump back to zero.
     */
    private float currentValue;
    private ObjectAnimator circleAnim;
    /**
     * Holds the last value passed to mSetProgress, either STATUS_PAUSE or STATUS_GO.
     */
    private int status;//扫描状态 0 未扫描；1 扫描中
    public static final int STATUS_PAUSE = 0;
    public static final int STATUS_GO = 1;


    private YlwlManager scanManager;
    //摇一摇扫描到的结果集
    private List<BluetoothDeviceAndRssi> aroundDeviceList = new ArrayList<>();

    //当前是否正在扫描
    private boolean isScanning;
    private View mView;
    /**
     * Returned by getNeedCloseable; it starts false and every startScan sets it to false again, so
     * nothing in this class makes it true.
     */
    private boolean isFirst = false;
    /** Ends a scan 8 s after it starts. */
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            // Posted on the main handler, so updateScanStatus touches the views and the list on
            // the UI thread.
            updateScanStatus();
        }
    };

    @Override
    public Header onCreateHeader(RelativeLayout rootLayout) {
        Header.Builder builder = new Header.Builder(this, rootLayout);
        // The title uses the same configurable text as the hint, taken from getShakeInfo.
        builder.setTitle(getShakeInfo());
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.rescan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rescanning repeats the permission check instead of calling startScan directly,
                // so a scan only starts after checkOk.
                checkBLEPermission();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Inflated with the application context rather than the activity.
        mView = View.inflate(AppContextUtils.getAppContext(), R.layout.activity_beacon_touch_touch, null);
        scanView = mView.findViewById(R.id.rl_scan_view);
        scanCircle = mView.findViewById(R.id.iv_scan_circle);
        // The presenter is created here, before initView runs; setPresenter can replace it later.
        mPresenter = new BeaconTouchTouchActivityPresenter(this);
        initView(mView);

        return mView;
    }

    private void initView(View view) {
        String configString = getShakeInfo();
        String hint = String.format(getResources().getString(R.string.beacon_touch_touch_hint), configString);
        TextView tvHint = (TextView) view.findViewById(R.id.tv_scan_hint);
        tvHint.setText(hint);
    }

    private String getShakeInfo() {
        // Falls back in order: the configured text for this key, then the string resource, then a
        // literal, so the title and hint are never empty.
        String configString = UIConfigUtil.getInstance().getResetText(getContext(), "96_0_text_beacon_touch", R.string.beacon_touch_touch);
        if (TextUtils.isEmpty(configString)) {
            configString = getContext().getResources().getString(R.string.beacon_touch_touch);
        }
        if (TextUtils.isEmpty(configString)) {
            configString = "贴贴看";
        }
        return configString;
    }

    @Override
    public void mSetProgress(int status) {
        // Both branches keep scanView visible; only whether the circle spins differs.
        this.status = status;
        switch (status) {
            case STATUS_PAUSE:
                scanView.setVisibility(View.VISIBLE);
                setAnimation(false);
                break;
            case STATUS_GO:
                scanView.setVisibility(View.VISIBLE);
                setAnimation(true);
                break;
        }
    }

    @Override
    public void setAnimation(boolean start) {
        if (start) {
            if (circleAnim != null) {
                circleAnim.cancel();
            }
            // Animating from currentValue - 360 to currentValue starts at the same visible angle
            // where the last spin stopped; e.g. stopped at 90 degrees, the new spin runs from -270
            // to 90.
            circleAnim = ObjectAnimator.ofFloat(scanCircle, "Rotation", currentValue - 360, currentValue);
            circleAnim.setDuration(1500);
            circleAnim.setRepeatCount(ValueAnimator.INFINITE);
            circleAnim.setInterpolator(new LinearInterpolator());
            circleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Tracked on every frame so that after a cancel currentValue matches the angle
                    // on screen.
                    currentValue = (float) animation.getAnimatedValue();
                }
            });
            circleAnim.start();
        } else {
            if (circleAnim != null) {
                // cancel leaves the view at its current angle, while clearAnimation calls end,
                // which jumps to the final value.
                circleAnim.cancel();
            }
        }
    }

    @Override
    public void clearAnimation() {
        if (circleAnim != null) {
            circleAnim.end();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first scan as soon as the activity is created, once the BLE check passes.
        checkBLEPermission();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the radio but leaves scanTimeout posted, so the timeout can still run
        // updateScanStatus after a pause.
        if (scanManager != null) {
            scanManager.scanLeDevice(false);
        }
        isScanning = false;
        mSetProgress(BeaconTouchTouchActivity.STATUS_PAUSE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending timeout keeps updateScanStatus from running against a released
        // manager after the activity is gone.
        ThreadPool.getMainHandler().removeCallbacks(scanTimeout);
        if (scanManager != null) {
            scanManager.scanLeDevice(false);
            scanManager.unbindService();
            scanManager.release();
        }
    }

    /**
     * 开始扫描并做8s的延迟处理
     */
    @Override
    public void startScan() {
        isFirst = false;
        // A call while a scan is running does nothing, so the rescan button cannot stack scans or
        // timeouts.
        if (!isScanning) {
            // Fetched again on each start; a null instance means Bluetooth could not be
            // initialised, and the screen closes.
            scanManager = YlwlManager.getInstance(this);

            if (scanManager != null) {
                scanManager.setYlwlManagerListener(listener);
                //更新UI
                mSetProgress(BeaconTouchTouchActivity.STATUS_GO);
                //8秒后在主线程更新扫描的状态
                // The timeout of a scan that a pause cut short must not end this one.
                ThreadPool.getMainHandler().removeCallbacks(scanTimeout);
                ThreadPool.getMainHandler().postDelayed(scanTimeout, 8000);
                //开始扫描
                scanManager.startService();
                // Started after startService; results arrive through listener.onUpdateBeacon.
                scanManager.scanLeDevice(true);
                isScanning = true;
            } else {
                ToastUtil.showTextViewPrompt("初始化蓝牙失败,请尝试重新开启蓝牙后重试");
                finish();
            }
        }
    }

    /**
     * 扫描后做的操作
     */
    @Override
    public void updateScanStatus() {
        //停止扫描
        scanManager.scanLeDevice(false);
        //更新扫描状态和UI
        isScanning = false;
        mSetProgress(BeaconTouchTouchActivity.STATUS_PAUSE);
        //输出扫描到的所有device对象
        MyLog.e("扫描到所有ibeacon设备:");
        MyLog.e("排序前");
        MyLog.e(aroundDeviceList);
        // The list is whatever onUpdateBeacon last delivered, and it is sorted in place.
        if (aroundDeviceList != null && aroundDeviceList.size() > 0) {
            //对结果进行排序
            sortDevice(aroundDeviceList);
            MyLog.e("排序后");
            MyLog.e(aroundDeviceList);
            //取出最前的一个对象
            BluetoothDeviceAndRssi device = aroundDeviceList.get(0);
            //判断上面获取的对象距离是否小于0.1
            if (getDistance(device.getRssi()) < 0.1) {
                //获取beacon对应的业务数据
                mPresenter.getBeaconBusinessData(device);
            } else {
                // Shown when the nearest beacon's computed distance is 0.1 or more.
                ToastUtil.showTextViewPrompt(getString(R.string.beacon_touch_no_data_hint));
            }
        } else {
            ToastUtil.showTextViewPrompt(getString(R.string.beacon_touch_no_data_hint));
        }
    }


    /**
     * 根据rssi返回距离，rssi为0时返回-1
     */
    private double getDistance(int rssi) {
        double distance = -1.0;

        if (rssi != 0) {
            int iRssi = 71;
            // A negative rssi always gives a ratio below 1.0, so the power branch runs. For
            // example, rssi -50 gives a ratio of about -0.704 and a distance of about 0.030, which
            // passes the 0.1 test in updateScanStatus. Rssi -71 gives a ratio of -1.0 and a
            // distance of 1.0, which fails it.
            double ratio = rssi * 1.0 / iRssi;
            if (ratio < 1.0) {
                distance = Math.pow(ratio, 10);
            } else {
                // Reached only when rssi is 71 or more.
                distance = (0.89976) * Math.pow(ratio, 7.7095) + 0.111;
            }
        }
        return distance;
    }

    /** 排序规则,实现比较器 */
    Comparator<BluetoothDeviceAndRssi> comparator = new Comparator<BluetoothDeviceAndRssi>() {
        @Override
        public int compare(BluetoothDeviceAndRssi o1, BluetoothDeviceAndRssi o2) {
            // Sorting uses BeaconManagerModel.getDistance, while the 0.1 threshold in
            // updateScanStatus uses this class's own getDistance.
            double value = (BeaconManagerModel.getDistance(o1.getRssi()) - BeaconManagerModel.getDistance(o2.getRssi()));
            // Maps the difference to -1, 0 or 1 instead of casting it, so fractional gaps are not
            // truncated to 0; the order is ascending, nearest first.
            return value >0 ? 1 : value<0 ? -1 : 0;
        }
    };

    /**
     * 根据rssi换算的距离,对集合进行排序
     * @param aroundDeviceList 扫描到的设备集合
     */
    public void sortDevice(List<BluetoothDeviceAndRssi> aroundDeviceList){
        // Null or empty lists are left untouched.
        if(aroundDeviceList != null && aroundDeviceList.size() > 0){
            Collections.sort(aroundDeviceList , comparator);
        }
    }


    /**
     * 扫描失败提示
     */
    @Override
    public void showScanFailedDialog() {
        ToastUtil.showTextViewPrompt("未识别到设备,请稍后重试!");
    }

    @Override
    public void setPresenter(BeaconTouchTouchActivityConstract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected String getTargetClassName() {
        return BeaconTouchTouchActivity.class.getName();
    }

    @Override
    protected boolean getNeedCloseable() {
        // Tells the base class whether the screen may be closed; here it reflects isFirst, which
        // startScan clears.
        return isFirst;
    }

    @Override
    protected BleUtil.BleCheckCallback getCallBack() {
        return new BleUtil.BleCheckCallback() {
            @Override
            public void checkPermission(String... permissions) {
                //此处完成运行时权限请求
                requestPermissions(permissions);
            }

            @Override
            public void checkFail(String msg) {
                // Only shows the message; no scan starts on this path.
                ToastUtil.showTextViewPrompt(msg);
            }

            @Override
            public void checkOk() {
                //检查通过，开始扫描
                startScan();
            }
        };
    }

    /** 扫描蓝牙相应的回调处理 */
    private YlwlManagerListener listener = new YlwlManagerListener() {
        //连接成功
        @Override
        public void onConnect(BluetoothDeviceAndRssi device) {
            Log.d(TAG, "onConnect");
        }
        //连接断开
        @Override
        public void onDisconnect(BluetoothDeviceAndRssi device) {
            Log.d(TAG, "onDisconnect");
        }
        //发现服务
        @Override
        public void onServiceDiscovery(int result) {
            Log.d(TAG, "onServiceDiscovery");
        }

        /** 更新beacon列表 */
        @Override
        public void onUpdateBeacon(ArrayList<BluetoothDeviceAndRssi> list) {
            Log.d(TAG, "onUpdateBeacon");
            if(list != null){
                Log.d(TAG, "origin size is " +list.size());
            }
            // Replaces the reference rather than merging, so updateScanStatus sees only the latest
            // batch; a null list leads to the no-data prompt.
            aroundDeviceList = list;
        }

        //查询到新的beacon
        @Override
        public void onNewBeacon(BluetoothDeviceAndRssi device) {
            Log.d(TAG, "onNewBeacon");
        }

        //beacon数据更新
        @Override
        public void onNewBeaconDataChang(BluetoothDeviceAndRssi device) {
            Log.d(TAG, "onNewBeaconDataChang");
        }
    };
}
