/*
 * Looks up the business info bound to scanned beacons and fills a list adapter with the matching
 * card results. getBeaconBusinessInfo converts each beacon's hex major and minor to decimal and
 * sends them in an Rx request on the IO scheduler. On the main thread it keeps only the "名片"
 * entries that pass a support-flag filter, resolves their feed ids, then posts STATUS_LIST and
 * fills the adapter. A failure at either stage posts STATUS_SCAN_STOP to the handler from
 * setHandler, which must be set before results arrive. onDestroyPresenter clears the view and
 * cancels pending requests.
 */
package com.syvero.beacon.user.presenter;

import android.app.Activity;
import android.content.Context;

import com.syvero.beacon.common.BeaconCommonProvider;
import com.syvero.beacon.common.MyLog;
import com.syvero.beacon.kit.data.BluetoothDeviceAndRssi;
import com.syvero.beacon.manager.model.BeaconManagerModel;
import com.syvero.beacon.user.adapter.BeaconShakeShakeAdapter;
import com.syvero.beacon.user.bean.BeaconInfoBean;
import com.syvero.beacon.user.bean.TNPBeaconDeviceDetailInput;
import com.syvero.beacon.user.bean.TNPBeaconDeviceDetailResult;
import com.syvero.beacon.user.constract.BeaconShakeShakeActivityConstract;
import com.syvero.beacon.user.model.BeaconUserModel;
import com.syvero.beacon.user.view.BeaconShakeShakeActivity;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BeaconShakeShakeActivityPresenter implements BeaconShakeShakeActivityConstract.Presenter {

    /**
     * Holds every request started by getBeaconBusinessInfo so onDestroyPresenter can cancel them
     * together.
     */
    CompositeSubscription mSubscription;
    /**
     * Receives status messages from the callbacks and stays null until setHandler is called.
     */
    BeaconShakeShakeActivity.ShakeShakeHandler mHandler;
    String TAG = BeaconShakeShakeActivityPresenter.class.getSimpleName();
    private BeaconShakeShakeActivityConstract.View mView;
    /**
     * Created on the first successful lookup and reused afterwards, so later shakes replace its
     * data instead of building a new adapter.
     */
    private BeaconShakeShakeAdapter mAdapter;
    private Context mContext;

    public BeaconShakeShakeActivityPresenter(BeaconShakeShakeActivityConstract.View view) {
        this.mView = view;
        // The view must itself be a Context, and in fact an Activity, because the adapter is later
        // built with this context cast to Activity.
        this.mContext = (Context) view;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getBeaconBusinessInfo(List<BluetoothDeviceAndRssi> dataList) {
        if (mView != null) {
            mView.showLoadingDialog(true);
        }
        MyLog.e("获取Beacon所绑定的业务信息");
        TNPBeaconDeviceDetailInput input = new TNPBeaconDeviceDetailInput();
        int major, minor;
        // An empty dataList still sends a request, carrying an empty list.
        List<BeaconInfoBean> beaconInfoList = new ArrayList<>();
        for (BluetoothDeviceAndRssi device : dataList) {
            //获取到的Major和Minor进行转换
            major = Integer.parseInt(device.getMajor(), 16);
            minor = Integer.parseInt(device.getMinor(), 16);
            BeaconInfoBean bean = new BeaconInfoBean();
            bean.setUuid(device.getUuid());
            bean.setMajor(String.valueOf(major));
            bean.setMinor(String.valueOf(minor));
            beaconInfoList.add(bean);
        }

        input.setList(beaconInfoList);
        // The network work runs on the IO scheduler and the callbacks run on the main thread,
        // where the view and adapter can be touched.
        Subscription subscription = BeaconUserModel.getInstance().getBeaconDeviceDetailByShake(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, List<TNPBeaconDeviceDetailResult>>>() {
                    @Override
                    public void onCompleted() {
                        if (mView == null) {
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // MSG_UPDATE_BEACON is cleared before STATUS_SCAN_STOP is posted, the same
                        // order used when the feed lookup fails.
                        mView.dismissLoadingDialog();
                        mHandler.removeMessages(BeaconShakeShakeActivity.MSG_UPDATE_BEACON);
                        mHandler.sendEmptyMessage(BeaconShakeShakeActivity.STATUS_SCAN_STOP);
                        ToonLog.log_e(TAG, "obtainCardList failed, code = " + e.getMessage());
                    }

                    @Override
                    public void onNext(Map<String, List<TNPBeaconDeviceDetailResult>> data) {
                        mView.dismissLoadingDialog();
                        MyLog.e("请求到beacon设备信息：");
                        MyLog.e(data);
                        // Only results under the "名片" key are used. Any other key, or an empty or
                        // fully filtered list, dismisses the loading dialog and posts nothing to
                        // the handler.
                        if (data.containsKey("名片")) {
                            List<TNPBeaconDeviceDetailResult> deviceInfos = data.get("名片");
                            if(deviceInfos != null && deviceInfos.size() > 0) {
                                // Keeps the devices that pass the support-flag check with value 2.
                                // The final list is captured by the listener so it can be shown
                                // once the feeds resolve.
                                final List<TNPBeaconDeviceDetailResult> filteredDataList = BeaconManagerModel.filterDeviceByBusinessSupportFlag(deviceInfos, 2);
                                if(filteredDataList != null && filteredDataList.size() > 0) {
                                    List<String> feedList = new ArrayList<>();
                                    for(TNPBeaconDeviceDetailResult device : filteredDataList) {
                                        feedList.add(device.getFeedId());
                                    }
                                        ModelListener<List<TNPFeed>> listener = new ModelListener<List<TNPFeed>>() {
                                            @Override
                                            public void onSuccess(List<TNPFeed> result) {
                                                // The screen left while the lookup ran.
                                                if (mView == null) {
                                                    return;
                                                }
                                                // Tells the activity to move to its list state. The
                                                // adapter is then created on first use or refreshed
                                                // with the new devices.
                                                mHandler.sendEmptyMessage(BeaconShakeShakeActivity.STATUS_LIST);
                                                if (mAdapter == null) {
                                                    mAdapter = new BeaconShakeShakeAdapter((Activity) mContext, filteredDataList);
                                                    mView.setAdapter(mAdapter);
                                                } else {
                                                    mAdapter.setData(filteredDataList);
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            }

                                            @Override
                                            public void onFail(int errorCode, String errorStr) {
                                                if (mView == null) {
                                                    return;
                                                }
                                                ToastUtil.showTextViewPrompt("网络错误");
                                                // Drops queued MSG_UPDATE_BEACON messages so that
                                                // none is handled after STATUS_SCAN_STOP.
                                                mHandler.removeMessages(BeaconShakeShakeActivity.MSG_UPDATE_BEACON);
                                                mHandler.sendEmptyMessage(BeaconShakeShakeActivity.STATUS_SCAN_STOP);
                                            }
                                        };

                                    // The feed result list itself is never read: a successful
                                    // lookup only gates showing filteredDataList.
                                    BeaconCommonProvider.obtainFeedList(feedList, listener);
                                }
                            }
                        }
                    }
                });
        // Tracked so that onDestroyPresenter can cancel the request if the screen closes first.
        mSubscription.add(subscription);

    }

    @Override
    public void setHandler(BeaconShakeShakeActivity.ShakeShakeHandler mHandler) {
        this.mHandler = mHandler;
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing mView makes the feed listener callbacks return early if they arrive after
        // destroy.
        if (mView != null) {
            mView = null;
        }
        // Unsubscribing cancels pending device-detail requests. After this mSubscription is null,
        // so getBeaconBusinessInfo must not run again on this instance.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
