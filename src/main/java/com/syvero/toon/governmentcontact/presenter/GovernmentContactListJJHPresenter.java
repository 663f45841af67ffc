/*
 * Presenter for a contact list screen that shows a tree of government units, their staff and their
 * phone entries, and that handles calls, navigation and activity and permission results.
 * loadUnitListJJH clears nodeList, fetches the top units and turns them into collapsed level-2
 * nodes, then hands the list to the view. When the view passes a node to setUnitListData, that
 * node's contents are fetched once. getUnitNodeList then appends staff nodes (resolved through
 * FeedProvider), or phone nodes plus a guestbook entry, together with sub-unit nodes, and re-sends
 * the root nodeList. A call made without CALL_PHONE is parked in the mUnitId/mTelId/mTelno fields
 * until onRequestPermissionsResult places it.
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
import com.syvero.toon.governmentcontact.contract.GovernmentContactListJJHContract;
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

public class GovernmentContactListJJHPresenter implements GovernmentContactListJJHContract.Presenter {

    /**
     * Besides the contract calls, this view is cast to BaseTitleActivity for the loading dialog
     * and to Activity for routing, so the implementation must be such an activity. It is nulled in
     * onDestroyPresenter, which is why callbacks test it.
     */
    private GovernmentContactListJJHContract.View mView;

    /**
     * Taken from the view at construction and cast to Activity in several openers, so it must be
     * an Activity context. It is cleared on destroy.
     */
    private Context mContext;

    private GovernmentModel mModel;

    /**
     * 联系人结构Node树
     */
    private List<GovernmentNode> nodeList = new ArrayList<>();

    /**
     * Holds every Rx subscription made here, so onDestroyPresenter can cancel all pending
     * deliveries with a single unsubscribe.
     */
    private CompositeSubscription mSubscription;

    public GovernmentContactListJJHPresenter(GovernmentContactListJJHContract.View view) {
        this.mView = view;
        // The view must be non-null when constructed, because the context is read from it
        // immediately.
        mContext = mView.getContext();
        mModel = new GovernmentModel();
        mSubscription = new CompositeSubscription();
    }

    /**
     * 获取单位列表
     */
    public List<GovernmentNode> getGroupNodeListJJH(List<GovernmentUnitInfo> unitInfos) {
        // Appends to the shared nodeList and returns that same list rather than a new one. Only
        // loadUnitListJJH clears it first, so calling this elsewhere would add to what is already
        // there.
        for (GovernmentUnitInfo unitInfo : unitInfos) {
            GovernmentNode unitBean = new GovernmentNode();
            unitBean.setLevel(2);
            if (unitInfo instanceof GovernmentUnitInfo) {
                if (!TextUtils.isEmpty(unitInfo.getUnitName())) {
                    unitBean.setName(unitInfo.getUnitName());
                }
            }
            unitBean.setExpand(false);
            // The unit id is stored as the node's feedId, and setUnitListData later sends it as
            // the unitId of the child request.
            unitBean.setFeedId(unitInfo.getUnitId());
            nodeList.add(unitBean);
        }
        return nodeList;
    }

    @Override
    public void setUnitListData(final GovernmentNode node) {
        // Fetches only when the children list exists and is empty, so each unit is loaded once.
        // For example, a first expand finds 0 children and requests them, while a second expand
        // finds children and does nothing. A null children list never loads. onError does nothing,
        // so a failed load leaves the list empty and the next call simply retries.
        if (node.getChildren() != null && node.getChildren().size() == 0) {
            //去加载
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
                            // Delivered on the main thread because of observeOn, so the tree and
                            // the view are only changed from the UI thread.
                            getUnitNodeList(node, output.getUsers(), output.getTels(), output.getUnits());
                        }
                    });
            mSubscription.add(subscribe);
        }
    }

    /**
     * 加载入驻单位列表
     */
    @Override
    public void loadUnitListJJH(String groupId) {
        // Cleared before every reload so that repeated loads don't stack duplicate top-level
        // units.
        nodeList.clear();
        //加载对话框
        ((BaseTitleActivity) mView).showLoadingDialog(true);
        GovernmentOrgInput orgInput = new GovernmentOrgInput();
        orgInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        orgInput.setUnitId(groupId);
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // dialog can be dismissed and the view updated.
        Subscription subscribe = mModel.getUnitList(orgInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GovernmentOrgOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // mView is null after onDestroyPresenter, and this check keeps a late
                        // error from touching a closed screen.
                        if (mView != null) {
                            //关闭对话框
                            ((BaseTitleActivity) mView).dismissLoadingDialog();
                            ToastUtil.showError(e);
                        }
                    }

                    @Override
                    public void onNext(GovernmentOrgOutput output) {
                        if (mView != null) {
                            //关闭对话框
                            ((BaseTitleActivity) mView).dismissLoadingDialog();
                            List<GovernmentUnitInfo> units = output.getUnits();
                            // A null or empty unit list still closes the dialog, but showDataView
                            // is not called, so the view gets no new data.
                            if (units != null && units.size() > 0) {
                                List<GovernmentNode> result = getGroupNodeListJJH(units);
                                if (result != null && result.size() > 0) {
                                    mView.showDataView(result);
                                }
                            }
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    /**
     * The branch depends on whether staff are present. With staff, telInfos are ignored, and staff
     * and sub-unit nodes are added later, inside the feed callback. Without staff, phone nodes,
     * sub-units and, on non-level-1 nodes, a guestbook node are added at once.
     */
    public void getUnitNodeList(final GovernmentNode node, final List<GovernmentUserInfo> userInfos,
                                final List<GovernmentTelInfo> telInfos, final List<GovernmentUnitInfo> unitInfos) {
        if (userInfos != null && userInfos.size() > 0) {
            // Collects every staff feed id so that all profiles are fetched in one batch lookup.
            List<String> feedIdList = new ArrayList<>();
            for (GovernmentUserInfo userInfo : userInfos) {
                feedIdList.add(userInfo.getFeedId());
            }
            FeedProvider provider = new FeedProvider();
            if (provider != null) {
                provider.obtainFeedList(feedIdList, new ModelListener<List<TNPFeed>>() {
                    @Override
                    public void onSuccess(List<TNPFeed> tnpFeedList) {
                        // The emptiness check is repeated because this callback arrives later. If
                        // another load has filled the node in the meantime, skipping here keeps
                        // the children from being added twice.
                        if (node.getChildren() != null && node.getChildren().size() == 0) {
                            //赋值用户数据
                            List<TNPFeed> tnpFeeds = new ArrayList<>();
                            // The outer loop runs over userInfos, so nodes keep the server's staff
                            // order and not the order of the returned feeds. For example, users
                            // [A,B] with feeds [B,A] give nodes A then B. Staff with no matching
                            // feed are dropped, and a repeated id produces a repeated node.
                            for (GovernmentUserInfo userInfo : userInfos) {
                                for (TNPFeed tnpFeed : tnpFeedList) {
                                    if (userInfo.getFeedId().equals(tnpFeed.getFeedId())) {
                                        tnpFeeds.add(tnpFeed);
                                    }
                                }
                            }

                            if (tnpFeeds != null && tnpFeeds.size() > 0) {
                                for (TNPFeed tnpFeed : tnpFeeds) {
                                    GovernmentNode userNode = new GovernmentNode();
                                    userNode.setLevel(3);
                                    userNode.setStaff(tnpFeed);
                                    // Each child gets its parent link. The node is marked expanded
                                    // only once at least one child has really been added.
                                    node.getChildren().add(userNode);
                                    userNode.setParent(node);
                                    if (!node.isExpand()) {
                                        node.setExpand(true);
                                    }
                                }
                            }

                            //赋值单位数据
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

                            //更新显示
                            if (mView != null) {
                                // Sends the whole root list rather than this node's children. The
                                // view reaches the new entries through the children of nodes
                                // already in nodeList.
                                mView.showDataView(nodeList);
                            }
                        }
                    }

                    // Failure is ignored and the node keeps no children, so a later
                    // setUnitListData call requests it again.
                    @Override
                    public void onFail(int errorCode, String errorStr) {

                    }
                }, true);
            }

        } else {
            if (node.getChildren() != null && node.getChildren().size() == 0) {
                //赋值电话数据
                if (telInfos != null && telInfos.size() > 0) {
                    for (GovernmentTelInfo telInfo : telInfos) {
                        GovernmentNode telNode = new GovernmentNode();
                        // For phone entries, the phone id goes in feedId, the title in name and
                        // the number in telNo, which openCallPhone later receives.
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

                // Every unit below level 1 gets a guestbook entry last, even with no phones or
                // sub-units, and that entry alone is enough to mark the node expanded. It reuses
                // the unit's feedId so that it can be passed to openGuestbook as the unitId, and
                // it stores a description text in telNo. A level-1 node with nothing to add stays
                // collapsed but is still redrawn.
                if (node.getLevel() != 1) {
                    GovernmentNode guestBookNode = new GovernmentNode();
                    guestBookNode.setFeedId(node.getFeedId());
                    guestBookNode.setLevel(3);
                    guestBookNode.setName(mContext.getResources().getString(R.string.contact_guest_book));
                    guestBookNode.setTelNo(mContext.getResources().getString(R.string.contact_guest_book_describe));
                    guestBookNode.setExpand(false);
                    node.getChildren().add(guestBookNode);
                    guestBookNode.setParent(node);
                    if (!node.isExpand()) {
                        node.setExpand(true);
                    }
                }

                //更新显示
                if (mView != null) {
                    mView.showDataView(nodeList);
                }
            }
        }
    }

    @Override
    public void openGuestbook(String unitId) {
        // mContext is cast to Activity, so this only works while the presenter is alive and was
        // built from an activity.
        new GovernmentAssist().openGovernmentGuestbook((Activity) mContext, unitId);
    }

    @Override
    public void openCallPhone(String unitId, String telId, String telNo) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telNo));
        // Without CALL_PHONE, the permission is requested with request code 0, and the call
        // arguments are kept in fields, because the call is placed later in
        // onRequestPermissionsResult. Only the most recent pending call is kept.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //缺少权限，进行权限申请
            ActivityCompat.requestPermissions((Activity) mContext,
                    new String[]{Manifest.permission.CALL_PHONE},
                    0);
            mUnitId = unitId;
            mTelId = telId;
            mTelno = telNo;
        } else {
            // The call record is sent only in this branch, after the dial activity has been
            // started.
            mContext.startActivity(intent);
            //打电话记录发送
            sendCallPhoneRecord(unitId, telId, telNo);
        }
    }

    /**
     * Builds the record from the arguments plus the stored user id and mobile. The server reply
     * and any error are ignored.
     */
    private void sendCallPhoneRecord(String unitId, String telId, String phoneNo) {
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

    /**
     * 跳转到搜索
     */
    @Override
    public void openGovernmentSearchView() {
        new GovernmentAssist().openGovernmentSearch((Activity) mContext);
    }

    @Override
    public void openAddGovernmentUnitView(String unitStatus) {
        // Request code 273 is the value onGovernmentResult matches to handle the outcome of the
        // add screen.
        new GovernmentAssist().openAddOtherGovernmentUnit((Activity) mContext, "add_mode_gov", unitStatus, 273);
    }

    @Override
    public void openUserInfo(TNPFeed tnpFeed) {
        if (tnpFeed != null) {
            // An empty local feed id is passed, and only the target profile's feed id comes from
            // tnpFeed.
            String localFeedId = "";
            new GovernmentRouter().openFrame((Activity) mView, localFeedId,
                    tnpFeed.getFeedId(), "");
        }
    }

    @Override
    public void onGovernmentResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. For code 273, data must be non-null and must carry
        // unit_status. Any value other than "1", for example "0", finishes the hosting activity,
        // while "1" keeps it open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 273:
                    if (!data.getStringExtra("unit_status").equals("1")) {
                        ((Activity) mContext).finish();
                    }
                    break;
            }
        }
    }

    /**
     * The pending call is written by openCallPhone when permission is missing and read back by
     * onRequestPermissionsResult.
     */
    private String mUnitId;
    private String mTelId;
    private String mTelno;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first permission and the first result are checked, and the requestCode is not
        // compared.
        if (permissions.length > 0 && Manifest.permission.CALL_PHONE.equals(permissions[0])
                && grantResults.length > 0) {
            //已获取授，拨打电话
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mTelno));
                // The permission is checked again before dialing, and the call record is sent only
                // when the call actually starts.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    mContext.startActivity(intent);
                    sendCallPhoneRecord(mUnitId, mTelId, mTelno);
                }
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Drops the context, view, model and tree so the screen can be released. Unsubscribing
        // stops pending Rx results from reaching callbacks after the screen is gone.
        mContext = null;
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
     * Opens a single chat screen straight from the given activity with the fixed chatType 52. It
     * uses no presenter state.
     */
    public void openChatSingle(Activity activity, String myFeedId, String talker, int chatBackAction) {
        Intent intent = new Intent(activity,
                ChatActivity.class);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("talker", talker);
        intent.putExtra("chatType", 52);
        intent.putExtra("chatBackAction", chatBackAction);
        activity.startActivity(intent);
    }

}
