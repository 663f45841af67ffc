/*
 * Builds the beacon management screen from an inflated layout with three entries: device
 * management, shake and touch. onCreateContentView creates the presenter with this view, looks up
 * the entry views and then calls initUIView. initUIView scales text and icon sizes through
 * UIConfigUtil, swaps in configured labels and may hide the shake or touch entry. setViewListener
 * makes this activity the click listener of the three entries, and onClick starts the activity
 * that matches the tapped entry.
 */
package com.syvero.beacon.manager.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.beacon.R;
import com.syvero.beacon.manager.contract.BeaconSettingActivityContract;
import com.syvero.beacon.manager.presenter.BeaconSettingActivityPresenter;
import com.syvero.beacon.manager.utils.UIConfigUtil;
import com.syvero.beacon.user.view.BeaconShakeShakeActivity;
import com.syvero.beacon.user.view.BeaconTouchTouchActivity;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * beacon
 */
public class BeaconSettingActivity extends BaseTitleActivity implements BeaconSettingActivityContract.View, View.OnClickListener{

    /**
     * Assigned only by setPresenter; the presenter built in onCreateContentView is not kept
     * directly.
     */
    private BeaconSettingActivityContract.Presenter mPresenter;
    private View deviceMgr;
    private View touchTouch;
    private View shakeShake;
    private TextView tvShake;
    private TextView tvTouch;
    /**
     * Separator between the entries, hidden when either the shake or the touch entry is hidden.
     */
    private View lineDivider;

    @Override
    public Header onCreateHeader(RelativeLayout titleLayout) {
        Header.Builder builder = new Header.Builder(this, titleLayout);
        builder.setTitle(R.string.beacon_management);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only closes this screen.
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // These fields are set only in onCreateContentView, so this must run after it, or these
        // calls fail on null.
        deviceMgr.setOnClickListener(this);
        touchTouch.setOnClickListener(this);
        shakeShake.setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        // The new presenter receives this view, and its reference reaches mPresenter only through
        // setPresenter.
        new BeaconSettingActivityPresenter(this);
        View view = View.inflate(this,R.layout.activity_beacon_setting_main,null);
        deviceMgr = view.findViewById(R.id.rl_beacon_device_mgr);
        shakeShake = view.findViewById(R.id.ll_beacon_shake_shake);
        tvShake = (TextView) view.findViewById(R.id.tv_beacon_set_shake);
        lineDivider = view.findViewById(R.id.line_divider);
        tvTouch = (TextView) view.findViewById(R.id.tv_beacon_set_touch);
        touchTouch = view.findViewById(R.id.ll_beacon_touch_touch);
        // The view has just been inflated and is not laid out yet, so initUIView resizes the
        // images once they are laid out.
        initUIView(view);
        return view;
    }

    /**
     * 配置页面View
     *
     * @param view
     */
    private void initUIView(final View view) {
        // 第一个图标的设置
        UIConfigUtil.getInstance().resetImageSize(view, R.id.iv_beacon_set_manage_icon, "DX2");
        UIConfigUtil.getInstance().resetTextSize(view, R.id.tv_beacon_set_manage, "DX1");

        // 第二个图标的设置
        int show = ToonConfigs.getInstance().getInt("96_0_boolean_beacon_show", 0);
        if (show != 2) {
            // Uses the configured label if it is non-empty, else the string resource; an empty
            // result leaves the inflated text unchanged.
            UIConfigUtil.getInstance().resetText(tvShake, "96_0_text_beacon_shake",
                    R.string.beacon_shake_shake);
            UIConfigUtil.getInstance().resetTextSize(view, R.id.tv_beacon_set_shake, "DX1");
            UIConfigUtil.getInstance().resetImageSize(view, R.id.iv_beacon_set_shake_icon, "DX1");
        } else {
            shakeShake.setVisibility(View.GONE);
            lineDivider.setVisibility(View.GONE);
        }

        // The tip text is resized whether or not either entry is shown.
        UIConfigUtil.getInstance().resetTextSize(view, R.id.tv_beacon_set_tip, "DX2");

        // 第三个图标的设置
        if (show != 1) {
            UIConfigUtil.getInstance().resetText(tvTouch, "96_0_text_beacon_touch",
                    R.string.beacon_touch_touch);
            UIConfigUtil.getInstance().resetTextSize(view, R.id.tv_beacon_set_touch, "DX1");
            UIConfigUtil.getInstance().resetImageSize(view, R.id.iv_beacon_set_touch_icon, "DX1");
        } else {
            touchTouch.setVisibility(View.GONE);
            // The divider is hidden here as well, so hiding either entry removes it.
            lineDivider.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setPresenter(BeaconSettingActivityContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(final View view) {
        // Matches by reference against the stored entry views; clicks from any other view do
        // nothing.
        if (view == deviceMgr) {
            beaconDeviceMgr();
        } else if (view == touchTouch) {
            beaconTouch();
        } else if (view == shakeShake) {
            beaconShake();
        }
    }

    /**
     * 摇一摇
     */
    private void beaconShake() {
        // Opens the shake screen; this activity stays open beneath it because finish is not
        // called.
        Intent intent = new Intent(this, BeaconShakeShakeActivity.class);
        this.startActivity(intent);
    }

    /**
     * 触碰触碰
     */
    private void beaconTouch() {
        Intent intent = new Intent(this, BeaconTouchTouchActivity.class);
        this.startActivity(intent);
    }

    /**
     * beacon设备的管理
     */
    private void beaconDeviceMgr() {
        Intent intent = new Intent(this, BeaconDeviceMgrActivity.class);
        this.startActivity(intent);
    }

}
