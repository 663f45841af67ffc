/*
 * Drives the my-forum page. getData loads the user's forums and gives the view either the list or
 * the empty state. getCommentCount loads the user's comments and topics and keeps them for the
 * posts screens that JumpMyComment and JumpMyTopic open. All subscriptions share one
 * CompositeSubscription, which onDestroyPresenter ends before it drops the view, so the presenter
 * is not used after that.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumDataBean;
import com.syvero.forum.contract.MyForumContact;
import com.syvero.forum.model.ForumModel;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.forum.view.MyForumPostsActivity;
import com.syvero.toon.R;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the user's forums and posts from the forum server; a forum joined elsewhere
 * ("refresh_group_frame_date") or a screen that returns OK reloads the forums.
 */
public class MyForumPresenter implements MyForumContact.Presenter {
    private MyForumContact.View mView;
    /**
     * Once unsubscribed, a CompositeSubscription at once unsubscribes anything added later, so
     * nothing loads after onDestroyPresenter.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Null until getCommentCount answers. Before that, both posts screens open with an empty list.
     */
    private MyForumDataBean mPosts;

    public MyForumPresenter(MyForumContact.View view) {
        mView = view;
    }

    @Override
    public void JumpCreateForum(String feedId) {
        new OpenForumAssist().openCreateForumActivity((Activity) mView.getContext(), feedId, "0", "", 0);
    }

    @Override
    public void RegisterReceiver() {
        // Each Intent on the RxBus with this action reloads the forum list on the main thread.
        // Each call to this method adds another such subscription.
        mSubscriptions.add(RxBus.getInstance().toObservable(Intent.class)
                .filter(intent -> TextUtils.equals(intent.getAction(), "refresh_group_frame_date"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> getData()));
    }

    @Override
    public void getData() {
        // Both the success path and the error path dismiss the dialog.
        mView.showLoadingDialog(true);
        mSubscriptions.add(ForumModel.<ArrayList<MyForumBean>>get("/group/myForums", new TypeToken<ArrayList<MyForumBean>>() {
        }.getType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mView.dismissLoadingDialog();
                    if (list.isEmpty()) {
                        mView.setEmptyDataView();
                    } else {
                        mView.setForumListView(list);
                    }
                }, e -> {
                    mView.dismissLoadingDialog();
                    ToastUtil.showError(e);
                }));
    }

    @Override
    public void getCommentCount() {
        mSubscriptions.add(ForumModel.<MyForumDataBean>get("/group/myPosts", MyForumDataBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(posts -> {
                    // Kept so the posts screens show the same posts the counts came from.
                    mPosts = posts;
                    mView.setCommentView(posts);
                }, ToastUtil::showError));
    }

    @Override
    public void JumpMyComment() {
        openPosts(R.string.forum_my_comment, mPosts == null ? null : mPosts.getComments());
    }

    @Override
    public void JumpMyTopic() {
        openPosts(R.string.forum_my_topic, mPosts == null ? null : mPosts.getTopics());
    }

    private void openPosts(int title, List<String> posts) {
        Activity activity = (Activity) mView.getContext();
        activity.startActivity(new Intent(activity, MyForumPostsActivity.class)
                .putExtra(MyForumPostsActivity.EXTRA_TITLE, activity.getString(title))
                .putStringArrayListExtra(MyForumPostsActivity.EXTRA_POSTS, posts == null ? new ArrayList<>() : new ArrayList<>(posts)));
    }

    @Override
    public void JumpMyForum(MyForumBean myForumBean) {
        // The user's card comes first and the forum's feed id second, in toForumMainActivity's
        // parameter order.
        new ForumFeedProvider().toForumMainActivity((Activity) mView.getContext(), myForumBean.getCardFeedId(), myForumBean.getFeedId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code counts. Every screen that returns OK reloads the forums.
        if (resultCode == Activity.RESULT_OK) {
            getData();
        }
    }

    @Override
    public void onDestroyPresenter() {
        mSubscriptions.unsubscribe();
        mView = null;
    }
}
