/*
 * Router-registered entry points for the government-contact module that open the contact list, the
 * add-unit screen or a group directory. loadGovernmentData queries the current user's added
 * primary units on an IO thread and handles the result on the main thread. openGovernment then
 * opens the contact list when at least one unit came back and the add-unit screen otherwise.
 * openDirectory passes a group id and a title as intent extras, which
 * GovernmentContactListActivity reads in initDataFromFront.
 */
package com.syvero.toon.governmentcontact.provider;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInfo;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitOutput;
import com.syvero.toon.governmentcontact.model.GovernmentModel;
import com.syvero.toon.governmentcontact.mutual.GovernmentAssist;
import com.syvero.toon.governmentcontact.view.GovernmentContactListActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Carries the router annotation with scheme toon and host GovernmentProvider; openDirectory below
 * carries the /directory path annotation.
 */
@RouterModule(host = "GovernmentProvider", scheme = "toon")
public class GovernmentProvider implements IGovernmentProvider, IRouter {

    /**
     * 打开政务联系人列表
     */
    @Override
    public void openGovernmentContactList(Activity activity) {
        // Each call builds a new GovernmentAssist, so the provider keeps no state between calls.
        new GovernmentAssist().openGovernmentContactView(activity);
    }

    /**
     * 添加政务单位
     */
    @Override
    public void openAddOtherGovernmentUnit(Activity activity, String addMode, String unitStatus, int requestCode) {
        new GovernmentAssist().openAddOtherGovernmentUnit(activity, addMode, unitStatus, requestCode);
    }

    @RouterPath("/directory")
    public void openDirectory(Activity activity, String groupId, String title) {
        // A null or empty group id shows a prompt and returns without starting any activity.
        if (TextUtils.isEmpty(groupId)) {
            ToastUtil.showTextViewPrompt("参数配置错误");
            return;
        }

        Intent i = new Intent();
        i.setClass(activity, GovernmentContactListActivity.class);
        // These keys must match the ones GovernmentContactListActivity reads; a null title makes
        // that screen fall back to its default title string.
        i.putExtra("keyGroupId", groupId);
        i.putExtra("keyTitle", title);
        activity.startActivity(i);
    }


    public void loadGovernmentData(Activity activity) {
        CompositeSubscription subscription = new CompositeSubscription();
        GovernmentModel governmentModel = new GovernmentModel();
        GovernmentUnitInput unitInput = new GovernmentUnitInput();
        // The query is scoped to the user id held in shared preferences.
        unitInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        Subscription subscribe = governmentModel.queryAddedPrimaryUnits(unitInput).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GovernmentUnitOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed query opens no screen; the user is told why.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showError(e);
                    }

                    @Override
                    public void onNext(GovernmentUnitOutput governmentUnitOutput) {
                        List<GovernmentUnitInfo> unitInfoList = governmentUnitOutput.getUnits();
                        // The count stays 0 when the unit list is null or empty, so that case
                        // leads to the add-unit screen; with 3 units the count is 3 and the
                        // contact list opens.
                        int GovernmentNum = 0;
                        if (unitInfoList != null && unitInfoList.size() > 0) {
                            GovernmentNum = unitInfoList.size();
                        }
                        // An activity closed meanwhile opens nothing.
                        if (!activity.isFinishing()) {
                            openGovernment(activity, GovernmentNum);
                        }
                    }
                });
        subscription.add(subscribe);
    }

    private void openGovernment(Activity activity, int GovernmentNum) {
        // A fresh provider is used; its open methods rely on no instance state, so the result is
        // the same as calling them on this.
        GovernmentProvider mGovernmentProvider = new GovernmentProvider();
        if (GovernmentNum > 0) {
            mGovernmentProvider.openGovernmentContactList(activity);
        } else {
            // The add screen is opened with mode "add_mode_contact", status "0" and request code
            // 0x111.
            mGovernmentProvider.openAddOtherGovernmentUnit(activity, "add_mode_contact", "0", 0x111);
        }
    }

    private class Params {
        private String groupId;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }
}
