package com.syvero.forum.presenter;

import com.syvero.forum.bean.ForumMainAppsInfo;
import com.syvero.forum.bean.ForumMainAppsItem;
import com.syvero.forum.bean.ForumMainBean;
import com.syvero.forum.model.ForumModel;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A forum's main page: its base info from the forum server, then its local apps
 * (initLocalAppData, none here; an edition's subclass adds its own) and its own apps after them
 * (updateForumFeed).
 */
public class ForumMainChangePresenter implements IBasePresenter {
    /**
     * Where the building of the local apps stands, as a subclass marks it.
     */
    protected int getApp;
    protected ForumMainAppsInfo mAppsInfo = new ForumMainAppsInfo();
    private final View mView;
    private ForumMainBean mForumBaseInfo;
    private Subscription mSubscription;

    /**
     * What the page shows: the forum and its apps.
     */
    public interface View extends IBaseView<ForumMainChangePresenter> {
        void showForum(ForumMainBean forum, List<ForumMainAppsItem> apps);
    }

    public ForumMainChangePresenter(IBaseView iView) {
        mView = (View) iView;
    }

    public void loadForum(String groupFeedId) {
        mSubscription = ForumModel.<ForumMainBean>get("/group/forumMain", ForumMainBean.class, "groupFeedId", groupFeedId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(forum -> {
                    mForumBaseInfo = forum;
                    initLocalAppData();
                    updateForumFeed();
                }, ToastUtil::showError);
    }

    public void initLocalAppData() {
        mAppsInfo.setList(new ArrayList<>());
    }

    public void updateForumFeed() {
        if (mForumBaseInfo.getApps() != null) {
            mAppsInfo.getList().addAll(mForumBaseInfo.getApps());
        }
        mView.showForum(mForumBaseInfo, mAppsInfo.getList());
    }

    public ForumMainBean getForumBaseInfo() {
        return mForumBaseInfo;
    }

    public boolean isInGroup() {
        return mForumBaseInfo != null && mForumBaseInfo.isInGroup();
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
