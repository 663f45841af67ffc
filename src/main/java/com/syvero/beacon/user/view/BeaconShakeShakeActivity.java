/*
 * Turns a phone shake into a short Bluetooth beacon scan and shows what the presenter makes of the
 * beacons found. While the screen is resumed, accelerometer readings feed a speed check that posts
 * a shake start and, one second later, a shake stop to the handler. The shake stop reruns the
 * Bluetooth permission check, and that check's success callback starts a three-second scan. The
 * devices collected during the first 2.5 seconds of the scan are passed to the presenter. The
 * scanning and shaking flags, and whether the adapter already holds results, keep a new shake from
 * starting while one is in progress or while results are listed.
 */
package com.syvero.beacon.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.beacon.R;
import com.syvero.beacon.common.BCConstants;
import com.syvero.beacon.common.BeaconCommonActivity;
import com.syvero.beacon.common.BeaconCommonProvider;
import com.syvero.beacon.common.BleUtil;
import com.syvero.beacon.common.MyLog;
import com.syvero.beacon.kit.data.BluetoothDeviceAndRssi;
import com.syvero.beacon.kit.manager.YlwlManager;
import com.syvero.beacon.kit.manager.YlwlManagerListener;
import com.syvero.beacon.manager.utils.UIConfigUtil;
import com.syvero.beacon.user.adapter.BeaconShakeShakeAdapter;
import com.syvero.beacon.user.constract.BeaconShakeShakeActivityConstract;
import com.syvero.beacon.user.interfaces.BeaconShakeListener;
import com.syvero.beacon.user.presenter.BeaconShakeShakeActivityPresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solvotec.logger.log.ToonLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 摇一摇
 */
public class BeaconShakeShakeActivity extends BeaconCommonActivity implements BeaconShakeShakeActivityConstract.View, AdapterView.OnItemClickListener {

    private static final String TAG = BeaconShakeShakeActivity.class.getSimpleName();
    //扫描到的周围beacon设备
    private List<BluetoothDeviceAndRssi> aroundDeviceList = new ArrayList<>();
    //页面状态消息
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_SHAKE_START = 1;
    public static final int STATUS_SHAKE_STOP = 2;
    public static final int STATUS_SCAN_START = 3;
    public static final int STATUS_SCAN_STOP = 4;
    public static final int STATUS_LIST = 5;
    /**
     * Sent 2500 ms after a scan starts, inside the 3000 ms scan window, so the beacon list is read
     * while the scan is still running.
     */
    public static final int MSG_UPDATE_BEACON = 6;
    /**
     * startScan sets this, and STATUS_SCAN_STOP and stopScan clear it; while it is true,
     * sensorLogic ignores shakes.
     */
    private boolean scanning = false;
    /**
     * Set when a shake is detected and cleared by STATUS_SHAKE_STOP one second later, so a burst
     * of movement yields one permission check and one scan.
     */
    private boolean shaking = false;
    /**
     * Every status change is posted to this handler, so view updates and scan steps run one at a
     * time on the thread that created the activity.
     */
    private ShakeShakeHandler mHandler = new ShakeShakeHandler(this);
    /**
     * Fetched again on every STATUS_SCAN_START and released in stopScan.
     */
    private YlwlManager scanManager;
    private BeaconShakeListener shakeListener = null;
    private BeaconShakeShakeActivityConstract.Presenter mPresenter;
    /**
     * Set by setAdapter. While it holds items, shakes are ignored and STATUS_SCAN_STOP leaves the
     * result list on screen.
     */
    private BeaconShakeShakeAdapter mAdapter;
    private View mView;
    /**
     * The first permission check comes from onCreate and must not start a scan; its success or
     * failure clears this flag. Later successes come after a shake and do start one.
     */
    private boolean isFirst = true;

    @Override
    public void setPresenter(BeaconShakeShakeActivityConstract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched only when absent; onDestroy sets it back to null.
        if (sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        }
        // Because isFirst is still true, a success here only clears the flag and does not scan.
        checkBLEPermission();
    }

    @Override
    protected BleUtil.BleCheckCallback getCallBack() {
        return new BleUtil.BleCheckCallback() {
            @Override
            public void checkPermission(String... permissions) {
                requestPermissions(permissions);
            }

            @Override
            public void checkFail(String hint) {
                // A failed check also ends any scan state: STATUS_SCAN_STOP hides the scan
                // animation and releases the manager.
                mHandler.sendEmptyMessage(STATUS_SCAN_STOP);
                ToastUtil.showTextViewPrompt(hint);
                isFirst = false;
            }

            @Override
            public void checkOk() {
                // Only checks after the first one start a scan. A successful onCreate check only
                // consumes the flag.
                if (!isFirst) {
                    startScan();
                } else {
                    isFirst = false;
                }
            }
        };
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        shakeListener = new BeaconShakeView(getContext());
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(getContext(), rootView);
        builder.setTitle(getShakeInfo());
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        shakeListener = new BeaconShakeView(getContext());
        // createView must run before getListView, which returns null until the layout has been
        // inflated.
        mView = shakeListener.createView();
        shakeListener.getListView().setOnItemClickListener(this);
        // The handler and the callbacks use the view created here, since shakeListener is
        // reassigned on this line.
        mPresenter = new BeaconShakeShakeActivityPresenter(this);
        mPresenter.setHandler(mHandler);
        initView(mView);
        shakeListener.showNormal();
        return mView;
    }

    private void initView(View mView) {
        String nickName = getShakeInfo();
        // The hint is the format resource filled with the same title text that the header shows.
        String hint = String.format(getContext().getResources().getString(R.string.beacon_shake_shake_hint), nickName);
        TextView tvHint = (TextView) mView.findViewById(R.id.tv_scan_hint);
        tvHint.setText(hint);
    }

    public String getShakeInfo() {
        // The title is looked up in order: the configured text for this key with the resource as
        // its default, then the resource itself, then a fixed literal.
        String shake = UIConfigUtil.getInstance().getResetText(BeaconShakeShakeActivity.this, "96_0_text_beacon_shake", R.string.beacon_shake_shake);
        if (TextUtils.isEmpty(shake)) {
            shake = getContext().getResources().getString(R.string.beacon_shake_shake);
        }

        if (TextUtils.isEmpty(shake)) {
            shake = "摇摇通";
        }
        return shake;
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        // The cast means any adapter other than BeaconShakeShakeAdapter throws ClassCastException
        // here.
        mAdapter = (BeaconShakeShakeAdapter) adapter;
        shakeListener.getListView().setAdapter(adapter);
    }

    @Override
    public void onShake(boolean start) {
        shakeListener.showShakeLoading(start);
    }

    @Override
    public void onScan(boolean start) {
        shakeListener.showScanLoading(start);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With mAdapter null, the shake gating and the STATUS_SCAN_STOP check both treat the
        // results as empty, while the ListView keeps its own adapter.
        mAdapter = null;
    }

    /**
     * Runs each step of the shake-then-scan sequence. It mostly uses the outer activity's fields
     * directly, and reads the beacon list through the weak reference.
     */
    public class ShakeShakeHandler extends Handler {
        private WeakReference<BeaconShakeShakeActivity> reference;

        public ShakeShakeHandler(BeaconShakeShakeActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ToonLog.log_d(TAG, "on Receive msg: " + msg.what);
            switch (msg.what) {
                case STATUS_NORMAL:
                    shakeListener.showNormal();
                    break;
                //开始摇一摇
                case STATUS_SHAKE_START:
                    //显示摇一摇动画
                    onShake(true);
                    break;
                //摇一摇结束
                case STATUS_SHAKE_STOP:
                    // Clearing shaking before the check lets a later shake be detected. Once the
                    // onCreate check has finished, a success here calls startScan.
                    shaking = false;
                    onShake(false);
                    //检查权限
                    checkBLEPermission();
                    break;
                case STATUS_SCAN_START:
                    //显示扫描动画
                    onScan(true);
                    //扫描周围的beacon
                    scanManager = YlwlManager.getInstance(getContext());
                    if (scanManager != null) {
                        scanManager.setYlwlManagerListener(ylwlManagerListener);
                        // Emptied so that the update step does not resend the previous scan's
                        // devices if no new list arrives.
                        aroundDeviceList.clear();
                        scanManager.startService();
                        scanManager.scanLeDevice(true);
                        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_BEACON, 2500);
                    } else {
                        ToastUtil.showTextViewPrompt("初始化蓝牙失败,请尝试重新开启蓝牙后重试");
                        // Without a manager no scan is possible, so the screen closes.
                        finish();
                    }
                    break;
                case STATUS_SCAN_STOP:
                    //关闭扫描动画
                    onScan(false);
                    //停止扫描
                    scanning = false;
                    stopScan();
                    // Results already listed stay visible; otherwise the idle picture comes back.
                    if (mAdapter == null || mAdapter.getCount() == 0)
                        shakeListener.showNormal();
                    break;
                case STATUS_LIST:
                    shakeListener.showList();
                    break;
                case MSG_UPDATE_BEACON:
                    BeaconShakeShakeActivity activity = reference.get();
                    // An empty list means the presenter is not called, and STATUS_SCAN_STOP
                    // returns the screen to normal.
                    if (activity.aroundDeviceList != null && activity.aroundDeviceList.size() > 0) {
                        mPresenter.getBeaconBusinessInfo(activity.aroundDeviceList);
                    }
                    break;
            }
        }
    }

    private int phoneShakeCount;
    private long lastShakeTime;
    private SensorManager sensorManager;

    @Override
    protected void onResume() {
        super.onResume();
        // Reset to 0 only in onDestroy, not in onPause.
        BCConstants.shakeStatus = 1;
        // Registered here and removed in onPause, so shakes are detected only while the screen is
        // in the foreground.
        registerSensorEventListener();
        SensorsDataUtils.track("ShakeAShake");
    }

    private void sensorLogicOld(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            MyLog.e("avage shake =" + (Math.abs(values[0]) + "_" + Math.abs(values[1]) + "_" + Math.abs(values[2])));
            if ((Math.abs(values[0]) > 11 || Math.abs(values[1]) > 11 || Math.abs(values[2]) > 11)) {
                if (mAdapter != null && mAdapter.getCount() > 0)
                    return;

                if (!scanning && !shaking) {
                    shaking = true;
                    mHandler.sendEmptyMessage(STATUS_SHAKE_START);
                    mHandler.sendEmptyMessageDelayed(STATUS_SHAKE_STOP, 1000);
                }
            }

            if ((Math.abs(values[0]) > 11 || Math.abs(values[1]) > 11 || Math.abs(values[2]) > 11) && AppContextUtils.isAppAlive()) {
                if (mAdapter != null && mAdapter.getCount() > 0)
                    return;

                if (scanning)
                    return;

                long currentTime = System.currentTimeMillis();
                if (lastShakeTime == 0) {
                    lastShakeTime = currentTime;
                }
                if (currentTime - lastShakeTime > 1000) {
                    phoneShakeCount = 0;
                    lastShakeTime = currentTime;
                }
                phoneShakeCount++;
                if (phoneShakeCount < 3)
                    return;
                switch (event.sensor.getType()) {
                    case Sensor.TYPE_ACCELEROMETER:
                        break;
                }
            }
        }
    }

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            sensorLogic(event);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

    };

    private void sensorLogic(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastUpdateTime;
        // Events closer than 100 ms to the last accepted one are dropped, so timeInterval below is
        // always at least 100.
        if (timeInterval < UPTATE_INTERVAL_TIME)
            return;

        // The timestamp and the last axis values change only for accepted events.
        lastUpdateTime = currentTime;
        Sensor sensor = event.sensor;
        if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] values = event.values;
            float currentX = values[0];
            float currentY = values[1];
            float currentZ = values[2];
            float deltaX = currentX - lastX;
            float deltaY = currentY - lastY;
            float deltaZ = currentZ - lastZ;
            lastX = currentX;
            lastY = currentY;
            lastZ = currentZ;
            // This is the change in acceleration per 100 ms. For example, with a delta of (12, 0,
            // 0) over 100 ms the speed is 12 / 100 * 100 = 12, which reaches the threshold; the
            // same delta over 200 ms gives 6 and is ignored.
            double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 100;
            if (speed >= SPEED_SHRESHOLD) {
                // No new shake is accepted while a result list is shown.
                if (mAdapter != null && mAdapter.getCount() > 0)
                    return;

                // A shake is accepted only when the screen is idle. STATUS_SHAKE_STOP follows one
                // second after STATUS_SHAKE_START, and the swing animation runs in between.
                if (!scanning && !shaking) {
                    shaking = true;
                    mHandler.sendEmptyMessage(STATUS_SHAKE_START);
                    mHandler.sendEmptyMessageDelayed(STATUS_SHAKE_STOP, 1000);
                }
            }
        }
    }

    /**
     * Because this starts at 0, the first event's interval is the whole epoch time in
     * milliseconds. Its speed is therefore near zero, and it only seeds lastX, lastY and lastZ.
     */
    private long lastUpdateTime = 0;
    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * Minimum spacing, in milliseconds, between accepted sensor events.
     */
    private int UPTATE_INTERVAL_TIME = 100;
    /**
     * Threshold for the speed computed in sensorLogic.
     */
    private int SPEED_SHRESHOLD = 12;

    private void registerSensorEventListener() {
        // The framework's normal delay sets the event rate; sensorLogic throttles further to 100
        // ms.
        sensorManager.registerListener(sensorListener, sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void removeSensorEventListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeSensorEventListener();
    }

    @Override
    public void startScan() {
        MyLog.e("开始扫描了");
        scanning = true;
        // The scan runs between these two messages: it starts immediately, and STATUS_SCAN_STOP
        // ends it 3000 ms later.
        mHandler.sendEmptyMessage(STATUS_SCAN_START);
        //3秒后停止扫描
        mHandler.sendEmptyMessageDelayed(STATUS_SCAN_STOP, 3000);
    }

    @Override
    public void stopScan() {
        MyLog.e("结束扫描了");
        scanning = false;
        // This stays null until the first scan has started. After that, it stops the scan, unbinds
        // and releases the manager fetched in STATUS_SCAN_START.
        if (scanManager != null) {
            scanManager.scanLeDevice(false);
            scanManager.unbindService();
            scanManager.release();
        }
    }

    @Override
    public void showData() {
    }

    @Override
    protected Activity getActivity() {
        return BeaconShakeShakeActivity.this;
    }

    @Override
    public Context getContext() {
        return BeaconShakeShakeActivity.this;
    }

    @Override
    protected String getTargetClassName() {
        return BeaconShakeShakeActivity.class.getName();
    }

    @Override
    protected boolean getNeedCloseable() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the frame for the feed id of the tapped result. The list's own adapter is read,
        // since onNewIntent drops mAdapter while the results stay listed.
        BeaconCommonProvider.openFrame(this, "", ((BeaconShakeShakeAdapter) parent.getAdapter()).getItem(position).getFeedId(), "");
    }

    private YlwlManagerListener ylwlManagerListener = new YlwlManagerListener() {
        @Override
        public void onConnect(BluetoothDeviceAndRssi device) {

        }

        @Override
        public void onDisconnect(BluetoothDeviceAndRssi device) {

        }

        @Override
        public void onUpdateBeacon(ArrayList<BluetoothDeviceAndRssi> list) {
            // The field is replaced by the manager's list, and MSG_UPDATE_BEACON reads whatever
            // list arrived last.
            aroundDeviceList = list;
        }

        @Override
        public void onNewBeacon(BluetoothDeviceAndRssi device) {

        }

        @Override
        public void onNewBeaconDataChang(BluetoothDeviceAndRssi device) {

        }


        @Override
        public void onServiceDiscovery(int result) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //页面销毁清除数据
        stopScan();
        // The presenter is torn down after the scan has been stopped.
        mPresenter.onDestroyPresenter();
        // Drops pending shake and scan messages so that none run after destruction.
        mHandler.removeCallbacksAndMessages(null);
        sensorManager = null;
        BCConstants.shakeStatus = 0;
    }
}
