/*
 * Contract for the forum discovery screen, whose Model is implemented by JForumDiscoveryModel. The
 * model's two Observables feed the presenter's forum list and banner loads. The view then gets a
 * status code with a group list, banner beans, or a no-network view. The presenter also handles
 * joining, creating, entering and searching forums.
 */
package com.syvero.jingjiaohui.contracts;

import com.syvero.forum.bean.BannerBean;
import com.syvero.jingjiaohui.bean.JDiscoveryForumBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.group.TNPGroupListOutput;

import java.util.List;

import rx.Observable;

public interface JForumDiscoveryContract {
    interface View extends IBaseExtraView<JForumDiscoveryContract.Presenter>{
        void updateViewStatus(int status, List<TNPGroupListOutput.TNPGroupOutput> normal);
        void refresh();
        void LoadCompleted();
        void onRefreshComplete();
        void setBannerView(List<BannerBean> bannerBeans);
        void showNoNetView();
    }

    interface Presenter extends IBasePresenter {
        void getForumListData();

        void getBannerData();

        void RegisterReceiver();

        void jumpHtml(String url, String title, String operationParams);

        void JoinForum(String forumId);

        void CreateForum();

        void EnterIntoForum(String forumId,String forumSource);

        void JumpSearchModule();

    }

    interface Model {
        /**
         * Emits the list only when the server's meta code is 0 and errors otherwise, as
         * JForumDiscoveryModel implements it.
         */
        Observable<List<JDiscoveryForumBean>> queryForumList();
        Observable<List<BannerBean>> getBannerList();
    }
}
