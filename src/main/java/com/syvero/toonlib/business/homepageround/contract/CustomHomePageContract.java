/*
 * Defines the three roles of the home page screen as a model-view-presenter split. The Model
 * returns each piece of remote data as an rx.Observable: search hint, header background, page
 * layout, life info, more services and master e-card. The Presenter sits between Model and View
 * and offers loading, refreshing, auth and navigation methods. The View exposes one setter per
 * kind of result, plus toast, loading and refresh feedback. View is typed to its Presenter through
 * IBaseView, which ties the two interfaces together.
 */
package com.syvero.toonlib.business.homepageround.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.business.homepageround.bean.QueryMasterEcardBean;
import com.syvero.toonlib.business.homepageround.bean.QueryMasterEcardInput;
import com.syvero.toonlib.business.homepageround.bean.ToplineBean;
import com.syvero.toonlib.db.FirstPageInfo;

import rx.Observable;

public interface CustomHomePageContract {
    interface View extends IBaseView<Presenter> {

        void ShownetStatus();

        void setUserApproveStatus(TNPUserNewAuditInfo result);

        void setNavSearchHint(String hint);

        void setFirstPageInfo(HomePageResponse result);

        void setWeatherInfo(LifeBean result);

        //设置头部背景图
        void setHeadViewBack(BackgroundBean result);

        void showToast(String msg);

        void showLoadingDialogs(boolean show);

        void dismissLoadingDialogs();

        void refreshComplete();

        void ApproveingRemind();

        //设置审核升级状态
        void setUserApproveUpgrade(TNPUserNewAuditStatus status);

        void userRegister(String toonNum);

        void setFromH5ForAuth(boolean isFronH5);

        /**
         * 是否下拉
         * @param isRefush  true 为下拉
         */
        void setRefush(boolean isRefush);

    }

    interface Presenter extends IBasePresenter {
        void JumpSearch();

        void JumpToApprove(TNPUserNewAuditInfo result);

        void ListViewItemClick(FirstPageInfo firstPageInfo);

        void QueryMasterEcard();

        void getUserApproveInfo();

        void JumpGoApprove();

        void JumpmoreApp(int groupType);

        void jumpHtml(String url, String appId, int isAuthentication, String title);

        void jumpCardAllinOne(String appid, String url);

        void jumpNoticeClick(NoticeItem noticeItem);

        void jumpToplineClick(ToplineBean toplineBean);

        void jumpCityPointsUrl(String cityPointsAppId, String cityPointsUrl, String userName);

        void setRefreshFrameReceiver();

        /**
         * Takes two independent flags, one for showing a loading dialog and one for using local
         * data; there is no shorter overload, so every caller passes both.
         */
        void onShow(boolean isLoadingDialog, boolean isLocalData);
        void showGuideIfNecessary(TNPUserNewAuditInfo info);

        void updateAuthStatus();

        void updateMoreServiceData();
    }

    /**
     * Every method returns an Observable rather than a plain value, so results reach the caller
     * through subscription.
     */
    interface Model {

        /**
         * getNavSearchContent and getStateHomePage yield raw Strings, while the other methods
         * yield typed beans.
         */
        Observable<String> getNavSearchContent();

        Observable<BackgroundBean> getBackgroudImg();

        Observable<String> getStateHomePage();

        /**
         * The timestamp is passed as a String, not as a number.
         */
        Observable<HomePageResponse> getHomePageData(String timeStamp);

        Observable<LifeBean> getLifeInfo();

        Observable<MoreServiceResponse> getMoreServiceData(int type);

        Observable<QueryMasterEcardBean> getQueryMasterEcard(QueryMasterEcardInput input);
    }
}
