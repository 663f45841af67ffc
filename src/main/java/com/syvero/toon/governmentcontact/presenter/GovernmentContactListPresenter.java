/*
 * Drives a government contact tree screen: it loads the current user's top-level units, expands a
 * unit on demand into sub-units, staff profiles or phone lines, and handles deleting units,
 * placing calls and opening related screens. Each network request is an RxJava call run on the io
 * scheduler and delivered on the main thread. Every Subscription goes into one
 * CompositeSubscription, so onDestroyPresenter can cancel them together. Top-level nodes live in
 * nodeList, the same list handed to the view, and expanding a unit adds children to those nodes
 * before nodeList is shown again. A call that waits on the phone permission is stored in fields
 * and completed in onRequestPermissionsResult.
 */
package com.syvero.toon.governmentcontact.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.syvero.feed.provider.FeedProvider;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.governmentcontact.bean.GovernmentCallRecordBean;
import com.syvero.toon.governmentcontact.bean.GovernmentNode;
import com.syvero.toon.governmentcontact.bean.GovernmentOrgInput;
import com.syvero.toon.governmentcontact.bean.GovernmentOrgOutput;
import com.syvero.toon.governmentcontact.bean.GovernmentTelInfo;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInfo;
import com.syvero.toon.governmentcontact.bean.GovernmentUserInfo;
import com.syvero.toon.governmentcontact.contract.GovernmentContactListContract;
import com.syvero.toon.governmentcontact.model.GovernmentModel;
import com.syvero.toon.governmentcontact.mutual.GovernmentAssist;
import com.syvero.toon.governmentcontact.router.GovernmentRouter;
import com.syvero.toon.message.chat.view.ChatActivity;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Needs a view that is also a BaseTitleActivity and an Activity, and a context that is an
 * Activity, because the methods cast them to show dialogs, navigate and request permissions.
 */
public class GovernmentContactListPresenter implements GovernmentContactListContract.Presenter {
    private GovernmentContactListContract.View mView;
    private Context mContext;
    private GovernmentModel mModel;
    private CompositeSubscription mSubscription;
    /**
     * Holds the level-1 unit nodes; getGroupNodeList appends to this list and returns it, so the
     * view and the presenter work on the same list.
     */
    private List<GovernmentNode> nodeList = new ArrayList<>();
    /**
     * These three fields remember the call requested while the CALL_PHONE permission dialog is
     * open; onRequestPermissionsResult reads them to dial the number and record the call.
     */
    private String mUnitId;
    private String mTelno;
    private String mTelId;

    public GovernmentContactListPresenter(GovernmentContactListContract.View view) {
        this.mView = view;
        // The context is taken from the view once and cleared in onDestroyPresenter, so the
        // methods that use it expect the presenter to still be live.
        this.mContext = view.getContext();
        this.mModel = new GovernmentModel();
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void loadGovernmentData(String groupId) {
        // Requests the unit list for groupId as the stored user; the delete and add-unit paths
        // pass an empty groupId to reload the top level.
        GovernmentOrgInput unitInput = new GovernmentOrgInput();
        unitInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        unitInput.setUnitId(groupId);
        ((BaseTitleActivity) mView).showLoadingDialog(true);
        // The loading dialog shown just before is dismissed in both onError and onNext.
        Subscription subscribe = mModel.getUnitList(unitInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GovernmentOrgOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the dialog is closed, and the view keeps the tree it
                        // already had.
                        if (mView != null) {
                            ((BaseTitleActivity) mView).dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(GovernmentOrgOutput output) {
                        if (mView != null) {
                            ((BaseTitleActivity) mView).dismissLoadingDialog();
                            List<GovernmentUnitInfo> unitInfoList = output.getUnits();
                            if (unitInfoList != null && unitInfoList.size() > 0) {
                                // Cleared only once new units are here, so a failed or empty reload
                                // keeps the tree the view shares. Clearing keeps a reload from
                                // appending a second copy of every top unit, because
                                // getGroupNodeList adds to this field rather than to a new list.
                                nodeList.clear();
                                List<GovernmentNode> unitNodeList = getGroupNodeList(unitInfoList);
                                // unitNodeList is nodeList itself, so the view receives the shared
                                // list and not a copy.
                                if (unitNodeList != null && unitNodeList.size() > 0) {
                                    mView.showDataView(unitNodeList);
                                }
                            }
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    /**
     * 单位节点 存储单位名称和单位id;
     *
     * @param unitInfos
     * @return
     */
    public List<GovernmentNode> getGroupNodeList(List<GovernmentUnitInfo> unitInfos) {
        // Each unit becomes a collapsed level-1 node whose feedId holds the unit id; nodes are
        // appended, so units A and B on an empty list give [A, B], and a second call without
        // clearing gives [A, B, A, B].
        for (GovernmentUnitInfo unitInfo : unitInfos) {
            GovernmentNode unitBean = new GovernmentNode();
            unitBean.setLevel(1);
            // The name is set only for a non-empty unit name; otherwise the node keeps its default
            // name.
            if (unitInfo instanceof GovernmentUnitInfo && !TextUtils.isEmpty(unitInfo.getUnitName())) {
                unitBean.setName(unitInfo.getUnitName());
            }
            unitBean.setExpand(false);
            unitBean.setFeedId(unitInfo.getUnitId());
            nodeList.add(unitBean);
        }
        return nodeList;
    }

    @Override
    public void setUnitListData(GovernmentNode node) {
        // Children are loaded only for a node whose child list exists and is still empty. A second
        // call made before the reply passes this check again, and getUnitNodeList repeats it so
        // that only the first reply fills the node.
        if (node.getChildren() == null || (node.getChildren().size() != 0)) {
            return;
        }
        GovernmentOrgInput orgInput = new GovernmentOrgInput();
        orgInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        orgInput.setUnitId(node.getFeedId());
        Subscription subscribe = mModel.getUnitList(orgInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GovernmentOrgOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(GovernmentOrgOutput output) {
                        // The same unit endpoint is called with the node's unit id, and its users,
                        // phone lines and sub-units become the node's children.
                        getUnitNodeList(node, output.getUsers(), output.getTels(), output.getUnits());
                    }
                });
        mSubscription.add(subscribe);

    }

    @Override
    public void deleteGovernmentUnit(GovernmentNode node, String unitId, int position) {
        GovernmentOrgInput orgInput = new GovernmentOrgInput();
        orgInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        orgInput.setUnitId(unitId);
        Subscription subscribe = mModel.deletePrimaryUnit(orgInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.contact_government_delete_failed));
                            loadGovernmentData("");
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        if (mView != null) {
                            ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.contact_government_delete_succeed));
                            loadGovernmentData("");
                        }
                    }
                });
        mSubscription.add(subscribe);

    }

    /**
     * Fills the node's children from one unit-list reply in one of two ways. With staff present,
     * their profiles are fetched asynchronously, and the staff and sub-units are added in the
     * callback. Without staff, phone lines and sub-units are added at once, so phone lines appear
     * only in that case. People and phones get level 3, sub-units get level 2, and the node is
     * marked expanded once any child is added.
     */
    public void getUnitNodeList(GovernmentNode node, final List<GovernmentUserInfo> userInfos, List<GovernmentTelInfo> telInfos, final List<GovernmentUnitInfo> unitInfos) {
        if (userInfos != null && userInfos.size() > 0) {
            List<String> feedIdList = new ArrayList<>();
            for (GovernmentUserInfo userInfo : userInfos) {
                feedIdList.add(userInfo.getFeedId());
            }

            FeedProvider provider = new FeedProvider();
            if (provider != null) {
                provider.obtainFeedList(feedIdList, new ModelListener<List<TNPFeed>>() {
                    @Override
                    public void onSuccess(List<TNPFeed> tnpFeedList) {
                        // Checked again inside the callback because another reply may have filled
                        // the node while the profiles were loading.
                        if (node.getChildren() == null || (node.getChildren().size() != 0)) {
                            return;
                        }
                        List<TNPFeed> tnpFeeds = new ArrayList<>();
                        // Profiles are matched by feed id in the order of userInfos, taking the
                        // first match, and a user with no returned profile is skipped. For users
                        // [A, B] and returned feeds [B, C, A], the result is [A, B].
                        for (GovernmentUserInfo userInfo : userInfos) {
                            for (TNPFeed tnpFeed : tnpFeedList) {
                                if (userInfo.getFeedId().equals(tnpFeed.getFeedId())) {
                                    tnpFeeds.add(tnpFeed);
                                    break;
                                }
                            }
                        }
                        // Staff nodes are added before sub-unit nodes in the child list.
                        for (TNPFeed tnpFeed : tnpFeeds) {
                            GovernmentNode userNode = new GovernmentNode();
                            userNode.setLevel(3);
                            userNode.setStaff(tnpFeed);
                            node.getChildren().add(userNode);
                            userNode.setParent(node);
                            if (!node.isExpand()) {
                                node.setExpand(true);
                            }

                        }
                        if (unitInfos != null && unitInfos.size() > 0) {
                            for (GovernmentUnitInfo unitInfo : unitInfos) {
                                GovernmentNode unitNode = new GovernmentNode();
                                unitNode.setLevel(2);
                                unitNode.setFeedId(unitInfo.getUnitId());
                                unitNode.setName(unitInfo.getUnitName());
                                unitNode.setExpand(false);
                                node.getChildren().add(unitNode);
                                unitNode.setParent(node);
                                if (!node.isExpand()) {
                                    node.setExpand(true);
                                }
                            }
                        }
                        // The whole top-level list is shown, not just this node, so the view
                        // redraws the tree with the new children.
                        if (mView != null) {
                            mView.showDataView(nodeList);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorStr) {

                    }
                }, true);
            }
        } else {
            // Synchronous branch with the same empty-children guard as setUnitListData.
            if (node.getChildren() == null || (node.getChildren().size() != 0)) {
                return;
            }
            if (telInfos != null && telInfos.size() > 0) {
                for (GovernmentTelInfo telInfo : telInfos) {
                    GovernmentNode telNode = new GovernmentNode();
                    // A phone node stores the tel id in feedId, the title as its name and the
                    // number in telNo.
                    telNode.setFeedId(telInfo.getTelId());
                    telNode.setLevel(3);
                    telNode.setName(telInfo.getTelTitle());
                    telNode.setTelNo(telInfo.getTelNum());
                    telNode.setExpand(false);
                    node.getChildren().add(telNode);
                    telNode.setParent(node);
                    if (!node.isExpand()) {
                        node.setExpand(true);
                    }
                }
            }
            if (unitInfos != null && unitInfos.size() > 0) {
                for (GovernmentUnitInfo unitInfo : unitInfos) {
                    GovernmentNode unitNode = new GovernmentNode();
                    unitNode.setLevel(2);
                    unitNode.setFeedId(unitInfo.getUnitId());
                    unitNode.setName(unitInfo.getUnitName());
                    unitNode.setExpand(false);
                    node.getChildren().add(unitNode);
                    unitNode.setParent(node);
                    if (!node.isExpand()) {
                        node.setExpand(true);
                    }
                }
            }
            if (mView != null) {
                mView.showDataView(nodeList);
            }
        }
    }

    @Override
    public void openGuestbook(String unitId) {
        // Opens the guestbook for the given unit and relies on mContext being an Activity.
        new GovernmentAssist().openGovernmentGuestbook((Activity) mContext, unitId);
    }

    /**
     * 调用电话
     *
     * @param unitId
     * @param telId
     * @param telNo
     */
    @Override
    public void openCallPhone(String unitId, String telId, String telNo) {
        // The intent is built first but started only when the permission is held. Otherwise the
        // permission is requested with request code 0, and the call details are kept for
        // onRequestPermissionsResult.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telNo));
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, 0);
            // Only the latest pending call is kept; a second request before the answer overwrites
            // the first.
            mUnitId = unitId;
            mTelId = telId;
            mTelno = telNo;
        } else {
            mContext.startActivity(intent);
            // A call record is sent only after the call activity has been started, both here and
            // in the path that runs after permission is granted.
            sendCallPhoneRecord(unitId, telId, telNo);
        }

    }

    /**
     * 拨打电话后保存记录
     *
     * @param unitId
     * @param telId
     * @param phoneNo
     */
    private void sendCallPhoneRecord(String unitId, String telId, String phoneNo) {
        // Builds the record from the call details plus the stored user id and mobile number; both
        // reply handlers do nothing with the result.
        GovernmentCallRecordBean callRecordBean = new GovernmentCallRecordBean();
        callRecordBean.setUnitId(unitId);
        callRecordBean.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        callRecordBean.setToonAccount(SharedPreferencesUtil.getInstance().getMobile());
        callRecordBean.setTelId(telId);
        callRecordBean.setTelNum(phoneNo);
        Subscription subscribe = mModel.addCallRecord(callRecordBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        if (mView != null) {
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    @Override
    public void openGovernmentSearchView() {
        new GovernmentAssist().openGovernmentSearch((Activity) mContext);
    }

    /**
     * 添加工作单位
     *
     * @param unitStatus
     */
    @Override
    public void openAddGovernmentUnitView(String unitStatus) {
        // 273 is the request code that onGovernmentResult checks when the add-unit screen returns;
        // "add_mode_gov" and unitStatus are passed to that screen as given.
        new GovernmentAssist().openAddOtherGovernmentUnit((Activity) mContext, "add_mode_gov", unitStatus, 273);
    }

    /**
     * 打开个人信息
     *
     * @param tnpFeed
     */
    @Override
    public void openUserInfo(TNPFeed tnpFeed) {
        if (tnpFeed != null) {
            // Opens the profile by feed id with mView cast to Activity, with empty strings filling
            // the other arguments; a null feed does nothing.
            new GovernmentRouter().openFrame(((Activity) mView), "", tnpFeed.getFeedId(), "");
        }
    }

    /**
     * 添加工作单位后刷新数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onGovernmentResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 273 is handled: unit_status "1" reloads the top
        // level, and any other value closes the screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 273:
                    if (data.getStringExtra("unit_status").equals("1")) {
                        loadGovernmentData("");
                    } else {
                        ((Activity) mContext).finish();
                    }
                    break;
            }
        }
    }

    /**
     * 个人联系单位拨打电话权限
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Matches on the first permission in the result instead of on requestCode, then checks the
        // grant again before dialing the number saved by openCallPhone.
        if (permissions.length > 0 && Manifest.permission.CALL_PHONE.equals(permissions[0])) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mTelno));
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    mContext.startActivity(intent);
                    sendCallPhoneRecord(mUnitId, mTelId, mTelno);
                }
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing the composite cancels every Rx request started here. Because the model,
        // the list and the subscription become null, the presenter cannot be used again after this
        // call.
        this.mContext = null;
        if (mView != null) {
            mView = null;
        }
        if (mModel != null) {
            mModel = null;
        }
        if (nodeList != null) {
            nodeList = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * 打开单聊界面
     *
     * @param activity
     * @param myFeedId
     * @param talker
     * @param chatBackAction
     */
    public void openChatSingle(Activity activity, String myFeedId, String talker, int chatBackAction) {
        // Starts the chat screen with explicit extras; chatType is fixed at 52 and the other
        // values are passed through unchanged.
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("talker", talker);
        intent.putExtra("chatType", 52);
        intent.putExtra("chatBackAction", chatBackAction);
        activity.startActivity(intent);
    }
}
