/*
 * Each @RouterPath method answers one route. The open routes build their Intent through intent(),
 * which targets MainFunctionActivity and reuses a running instance, and then add a tab index,
 * extras or data. switchMainActivityForTab switches in place when called from the main screen.
 * isExistMainActivity reads the static flag the activity keeps, and the remaining routes open the
 * homepage database or do nothing.
 */
package com.syvero.toon.business.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toonlib.db.HomepageDBMgr;

/**
 * Routes of toon://mainProvider: opening the main screen and its tabs, and the app's start-up
 * housekeeping.
 */
@RouterModule(scheme = "toon", host = "mainProvider")
public class MainProvider implements IRouter {

    @RouterPath("/openMainActivity")
    public void openMainActivity(Context context) {
        context.startActivity(intent(context));
    }

    @RouterPath("/openMainActivityForUri")
    public void openMainActivity(Context context, Uri uri) {
        context.startActivity(intent(context).setData(uri));
    }

    @RouterPath("/openMainActivityForMenu")
    public void openMainActivityFromMenu(Context context, int index) {
        // MainFunctionActivity reads the index as INDEX_PAGE, both on creation and in onNewIntent.
        context.startActivity(intent(context).putExtra(MainFunctionActivity.INDEX_PAGE, index));
    }

    @RouterPath("/openMainActivityForFeedId")
    public void openMainActivity(Context context, int index, String feedId, String cardType) {
        // Same as the clear-task route, with isClearTask false.
        openMainActivity(context, index, feedId, cardType, false);
    }

    @RouterPath("/openMainActivityIsClearTask")
    public void openMainActivity(Context context, int index, String feedId, String cardType, boolean isClearTask) {
        Intent intent = intent(context).putExtra(MainFunctionActivity.INDEX_PAGE, index)
                .putExtra("feedId", feedId).putExtra("cardType", cardType);
        if (isClearTask) {
            // CLEAR_TASK empties the existing task so the main screen starts it afresh; it only
            // works together with NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @RouterPath("/openMainActivityForAnim")
    public void openMainActivityForAnim(Context context, Bundle bundle) {
        openMainActivity(context, bundle);
        // overridePendingTransition must follow startActivity and needs an Activity; from other
        // contexts the default animation stays.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @RouterPath("/openMainActivityForBundle")
    public void openMainActivity(Context context, Bundle bundle) {
        Intent intent = intent(context);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the signed-in user's database.
     */
    @RouterPath("/initDB")
    public void initDB() {
        HomepageDBMgr.getInstance().open();
    }

    @RouterPath("/isExistMainActivity")
    public boolean isExistMainActivity() {
        // True between the main activity's onCreate and onDestroy.
        return MainFunctionActivity.isRunning;
    }

    /**
     * The app holds no customer-service module to start.
     */
    @RouterPath("/initCustomService")
    public void initCustomService() {
    }

    @RouterPath("/switchMainActivityForTab")
    public void switchMainActivityForTab(Context context, int index) {
        // Already on the main screen: the tab changes without starting the activity again.
        if (context instanceof MainFunctionActivity) {
            ((MainFunctionActivity) context).switchTab(index);
        } else {
            openMainActivityFromMenu(context, index);
        }
    }

    /**
     * The app holds no background data-loading service to start or stop.
     */
    @RouterPath("/startLoadDataService")
    public void startLoadDataService(Context context, String executeType) {
    }

    @RouterPath("/stopLoadDataService")
    public void stopLoadDataService(Context context) {
    }

    private Intent intent(Context context) {
        // CLEAR_TOP with SINGLE_TOP brings a running main screen to the front, closing screens
        // above it, and hands it the intent through onNewIntent instead of creating another.
        Intent intent = new Intent(context, MainFunctionActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
