/*
 * Inflates the shake screen's layout and switches its parts between the idle picture, a swinging
 * shake icon, a spinning scan circle and the result list. Both animations store their last
 * animated value, and the scan circle starts its next turn from that angle. The activity calls
 * createView once and then drives the view through the show methods.
 */
package com.syvero.beacon.user.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.beacon.R;
import com.syvero.beacon.common.MyLog;
import com.syvero.beacon.user.interfaces.BeaconShakeListener;

public class BeaconShakeView implements BeaconShakeListener {
    private Context mContext = null;
    private View rootView = null;

    private View scanView = null;
    //摇一摇shaking
    private View shakeNormalView = null;
    private View shakeScanView = null;
    private ImageView shakeLoadView = null;
    private TextView tvShakeHint = null;

    //List
    private ListView mListView = null;

    public BeaconShakeView(Context context) {
        mContext = context;
    }

    @Override
    public View createView() {
        // Every view field stays null until this runs, so the show methods and getListView need it
        // first.
        rootView = View.inflate(mContext, R.layout.activity_beacon_shake_shake, null);
        scanView = rootView.findViewById(R.id.rl_scan_view);
        shakeNormalView = rootView.findViewById(R.id.iv_scan_bg);
        shakeScanView = rootView.findViewById(R.id.iv_scan_circle);
        shakeLoadView = (ImageView) rootView.findViewById(R.id.iv_shake_loading);
        tvShakeHint = (TextView) rootView.findViewById(R.id.tv_scan_hint);
        mListView = (ListView) rootView.findViewById(R.id.lv_beacon_data);
        return rootView;
    }

    @Override
    public ListView getListView() {
        return mListView;
    }

    /**
     * Hides the scan circle and the list, and brings back the idle picture. The shake icon's
     * visibility is left as it is.
     */
    @Override
    public void showNormal() {
        scanView.setVisibility(View.VISIBLE);
        shakeNormalView.setVisibility(View.VISIBLE);
        shakeScanView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
    }

    @Override
    public void showShakeLoading(boolean start) {

        MyLog.e("摇动动画" + start);
        // The idle picture and the swinging icon swap places.
        shakeNormalView.setVisibility(start ? View.GONE : View.VISIBLE);
        if (start) {
            if (shakeLoadView.getVisibility() != View.VISIBLE)
                shakeLoadView.setVisibility(View.VISIBLE);
            startAnim();
        } else {
            stopAnim();
            if (shakeLoadView.getVisibility() != View.GONE)
                shakeLoadView.setVisibility(View.GONE);
        }
    }

    private ObjectAnimator shakeAnim = null;
    private float endValue = 0;

    private void startAnim() {
        // Cancels any running swing first, so only one shake animator drives the icon.
        stopAnim();
        // The first keyframe is offset by the last recorded angle. For example, if the previous
        // swing ended at 20, the new one starts at -30 - 20 = -50 and then swings between 60 and
        // -60.
        float startAngle = -30, maxAngle = 60, minAngle = -60;
        shakeAnim = ObjectAnimator.ofFloat(shakeLoadView, "rotation",
                startAngle - endValue, maxAngle, minAngle, maxAngle, minAngle, maxAngle, minAngle, maxAngle);
        shakeAnim.setDuration(1000);
        shakeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Records the current angle, which startAnim uses for its first keyframe.
                endValue = (float) animation.getAnimatedValue();
            }
        });
        // Repeats until stopAnim cancels it.
        shakeAnim.setRepeatCount(ValueAnimator.INFINITE);
        if (!shakeAnim.isRunning())
            shakeAnim.start();
    }

    private void stopAnim() {
        if (shakeAnim != null && shakeAnim.isRunning())
            shakeAnim.cancel();
    }

    @Override
    public void showScanLoading(boolean start) {
        if (start) {
            if (shakeScanView.getVisibility() != View.VISIBLE)
                shakeScanView.setVisibility(View.VISIBLE);

            if (circleAnim != null)
                circleAnim.cancel();
            // The circle makes one full turn ending at the angle where it last stopped. For
            // example, after stopping at 90 it runs from -270 to 90, which starts at the same
            // visual position, so it does not jump.
            circleAnim = ObjectAnimator.ofFloat(shakeScanView, "Rotation", currentValue - 360, currentValue);
            circleAnim.setDuration(1500);
            circleAnim.setRepeatCount(ObjectAnimator.INFINITE);
            circleAnim.setInterpolator(new LinearInterpolator());
            circleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Keeps the latest angle for the next restart.
                    currentValue = (float) animation.getAnimatedValue();
                }
            });
            circleAnim.start();
        } else {
            if (circleAnim != null)
                circleAnim.cancel();
            if (shakeScanView.getVisibility() != View.GONE)
                shakeScanView.setVisibility(View.GONE);
        }
    }

    private float currentValue;
    private ObjectAnimator circleAnim;

    @Override
    public void showList() {
        scanView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        if (circleAnim != null) {
            // Finishes the spin and drops the animator when results are shown. The next
            // showScanLoading builds a new one.
            circleAnim.end();
            circleAnim = null;
        }
    }
}
