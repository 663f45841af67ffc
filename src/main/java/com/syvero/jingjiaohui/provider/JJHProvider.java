/*
 * Exposes this module's screens and dialogs to other modules through the router, under scheme
 * "toon" and host "jjhProvider". Each @RouterPath method handles one path. Most of them just start
 * an activity. userDialog reports the user's choice through a VPromise. userActive packs identity
 * fields into a Bundle and starts the confirmation screen for a result. syncUserActive queries
 * activation state through a model, and showHomePageGuide opens the guide only when a stored
 * preference allows it.
 */
package com.syvero.jingjiaohui.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.syvero.jingjiaohui.bean.JGetUserActiveStateInput;
import com.syvero.jingjiaohui.bean.UserActiveGuideInput;
import com.syvero.jingjiaohui.configs.JConfig;
import com.syvero.jingjiaohui.model.JSyncUserActiveModel;
import com.syvero.jingjiaohui.views.JCompanyListActivity;
import com.syvero.jingjiaohui.views.JForumActivity;
import com.syvero.jingjiaohui.views.JGuideMainActivity;
import com.syvero.jingjiaohui.views.JMapServiceActivity;
import com.syvero.jingjiaohui.views.JTicketQRActivity;
import com.syvero.jingjiaohui.views.JUserActiveGuideDialog;
import com.syvero.jingjiaohui.views.JUserIdentityConfirmActivity;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

@RouterModule(host = "jjhProvider", scheme = "toon")
public class JJHProvider implements IRouter {

    @RouterPath("/map")
    public void openMap(Activity activity) {
        activity.startActivity(new Intent(activity, JMapServiceActivity.class));
    }

    @RouterPath("/group")
    public void openGroup(Activity activity) {
        activity.startActivity(new Intent(activity, JForumActivity.class));
    }

    @RouterPath("/directory")
    public void openDirectory(Activity activity) {
        activity.startActivity(new Intent(activity, JCompanyListActivity.class));
    }

    /**
     * 跳到会议签到页
     * @param activity
     */
    @RouterPath("/ticket")
    public void openTicket(Activity activity) {
        activity.startActivity(new Intent(activity, JTicketQRActivity.class));
    }

    /**
     * 激活用户的弹窗
     * @param activity
     * @param status
     * @param promise 点击激活时返回1, 取消时返回0
     */
    @RouterPath("/userDialog")
    public void userDialog(Activity activity, int status, VPromise promise) {
        // The status is passed unchanged into UserActiveGuideInput. The promise is resolved only
        // from the listener, so it stays open until the user picks one of the two buttons.
        JUserActiveGuideDialog.newInstance(new UserActiveGuideInput(
                status, new JUserActiveGuideDialog.OnActiveClickListener() {
                    @Override
                    public void goActive() {
                        promise.resolve(1);
                    }

                    @Override
                    public void cancelActive() {
                        promise.resolve(0);
                    }
                }))
                .show(((AppCompatActivity) activity).getSupportFragmentManager(), "showUserActiveDialog");
    }

    /**
     * 真实姓名验证页
     * @param userType 为0时entranceType为true
     */
    @RouterPath("/userActive")
    public void userActive(Activity activity, TNPUserNewAuditInfo info, int userType, int requestCode) {
        // A null info is ignored. getData() is then used three times without a check, so it
        // must be non-null.
        if (info == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // For example, userType 2 gives false.
        bundle.putBoolean("entranceType", userType == 0);
        // The name, certificate number and toon number are copied from info.getData() under these
        // three keys.
        bundle.putString("ID_NAME", info.getData().getUserName());
        bundle.putString("ID_CODE", info.getData().getCertificateNo());
        bundle.putString("TOON_NO", info.getData().getToonNo());
        // requestCode is passed through unchanged, so the result returns to the caller's activity
        // under the caller's own code.
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(activity, bundle,
                JUserIdentityConfirmActivity.class, requestCode);
    }

    /**
     * 同步激活用户信息
     * @param toonNo
     * @param listener
     */
    @Deprecated
    @RouterPath("/syncUserActive")
    public void syncUserActive(String toonNo, ToonModelListener<String> listener) {
        // The person token comes from shared preferences, not from the caller.
        String personToken = BJSharedPreferencesUtil.getInstance().getPersonToken();
        // When either value is empty the method returns without touching the listener, so the
        // caller gets no callback at all.
        if (TextUtils.isEmpty(toonNo) || TextUtils.isEmpty(personToken)) {
            return;
        }
        JSyncUserActiveModel jSyncUserActiveModel = new JSyncUserActiveModel();
        JGetUserActiveStateInput jGetUserActiveStateInput = new JGetUserActiveStateInput(toonNo, personToken);
        // The model performs the query and reports its outcome through the caller's listener.
        jSyncUserActiveModel.queryUserState(jGetUserActiveStateInput, listener);
    }

    //个人主页弹出引导
    @RouterPath("/showHomePageGuide")
    public void showHomePageGuide(Context context,boolean authed){
        // The guide opens only when the stored preference says it should. Otherwise the call does
        // nothing.
        if(BJSharedPreferencesUtil.getInstance().willShowNewerGuideMain()){

            Intent i = new Intent();
            i.setClass(context, JGuideMainActivity.class);
            // authed is forwarded to the guide screen under JConfig.KEY_AUTHED.
            i.putExtra(JConfig.KEY_AUTHED,authed);
            context.startActivity(i);
        }
    }
}
