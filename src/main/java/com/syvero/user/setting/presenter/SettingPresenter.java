/*
 * Maps a tap on a settings row to a screen by the row's id: a card page, the common settings, the
 * real-name audit, the beacon module through the router, or the about screen. Subclasses supply
 * the rows and decide how the common settings open. The view passed at construction supplies the
 * Activity that every branch starts from.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.business.frame.view.FrameCardActivity;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthedSelectActivity;
import com.syvero.toonauth.authentication.view.AuthenticationIntroduceActivity;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;
import com.syvero.user.setting.view.AboutToonActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The settings list: its rows (getListData) and what a tap on a row opens, by the row's id.
 */
public abstract class SettingPresenter {
    protected IBaseView mView;
    protected List<TNPUserCommonSettingItem> items = new ArrayList<>();

    public SettingPresenter(IBaseView view) {
        mView = view;
    }

    public abstract List<TNPUserCommonSettingItem> getListData();

    public abstract void openCommonSetting();

    public void onItemClick(TNPUserCommonSettingItem item) {
        // The cast runs before the switch, so even an id the switch ignores needs the view's
        // context to be an Activity.
        Activity activity = (Activity) mView.getContext();
        switch (item.getId()) {
            // Ids 5 and 6 share this branch: a card page titled with the row's name and given no
            // text.
            case 5:
            case 6:
                FrameCardActivity.start(activity, item.getName(), null, null);
                break;
            case 7:
                openCommonSetting();
                break;
            case 15:
                openRealNameAuth(activity);
                break;
            case 10:
                // The beacon module is reached by scheme "toon", host and path through the router,
                // with the activity under the key "context"; call() gets no Resolve or Reject, so
                // nothing is reported back here.
                AndroidRouter.open("toon", "beaconProvider", "/openBeacon", Collections.singletonMap("context", activity)).call();
                break;
            case 9:
                activity.startActivity(new Intent(activity, AboutToonActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The audit for a user not yet certified, the stored audit otherwise; nothing while none is
     * stored.
     */
    private static void openRealNameAuth(Activity activity) {
        // The audit info was saved earlier; if none is saved, the tap does nothing.
        TNPUserNewAuditInfo info = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (info == null) {
            return;
        }
        // Status code "L0" opens the introduction to authentication, and any other code opens the
        // select screen, both with 0. info.getData() must be non-null here or this line throws.
        if ("L0".equals(info.getData().getStatusCode())) {
            AuthenticationIntroduceActivity.startActivity(activity, 0);
        } else {
            AuthedSelectActivity.startActivity(activity, 0);
        }
    }
}
