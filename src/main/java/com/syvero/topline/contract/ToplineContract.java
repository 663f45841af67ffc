package com.syvero.topline.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.interact.bean.DoLikeBean;
import com.syvero.interact.bean.GetLikeCommentInput;
import com.syvero.interact.bean.InteractMainListInput;
import com.syvero.interact.bean.NewsDetailInput;
import com.syvero.interact.bean.NewsDetailResult;
import com.syvero.interact.trends.bean.TrendsContentListBean;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.rxevent.RefreshIndicatorEvent;
import com.syvero.topline.bean.ToplineHeaderBean;

import java.util.List;

import rx.Observable;

/**
 * MVP contract for the headline page. View renders state, Presenter handles user actions, and
 * Model supplies data as rx Observables.
 */
public interface ToplineContract {
    /**
     * Implementations switch between list, empty page, loading dialog and snackbar states, and
     * expose their current Activity.
     */
    interface View extends IBaseExtraView<ToplineContract.Presenter> {
        /**
         * 获取当前activity
         */
        Activity getCurrentActivity();

        /**
         * 显示 顶部SnackBar
         */
        void showSnackbar();

        /**
         * 隐藏 顶部SnackBar
         */
        void hideSnackbar();

        /**
         * 显示加载动画
         */
        void showLoadDialog();

        /**
         * 关闭加载动画
         */
        void dismissLoadDialog();


        void refreshComplete();

        /**
         * 更新广告位
         */
        void updateBanner(TrendsHomePageListItem data);

        /**
         * Takes a RefreshIndicatorEvent, the same type the header adapters turn into app-service
         * badges.
         */
        void updateTrendsMessage(RefreshIndicatorEvent event);

        /**
         * 更新新闻列表
         */
        void updateList(List<TrendsHomePageListItem> list);

        /**
         * 更新新闻列表
         */
        void updateList(List<TrendsHomePageListItem> list, boolean isDown);

        void updateOnlyData(List<TrendsHomePageListItem> list);

        /**
         * 更新header
         */
        void updateHeader(List<ToplineHeaderBean> headerlist);
        /**
         * 无数据 全屏空白页
         */
        void showEmtpyView(int flag);

        /**
         * 隐藏空白页
         */
        void hideEmptyView();

        /**
         * 当前是无数据页
         */
        boolean IsEmptyPage();

    }

    /**
     * Driven by the view's lifecycle and gestures: initial load, pull-down refresh, pull-up paging
     * and activity results.
     */
    interface Presenter extends IBasePresenter {

        /**
         * 初始化数据
         */
        void initData(String type);

        /**
         * 下拉刷新列表
         */
        void pullDownList(boolean showLoading);

        /**
         * 上拉加载更多
         */
        void pullUpList();

        /**
         * Takes the same arguments as Activity.onActivityResult.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 返回事件监听
         *
         * @return OnTrendsItemClickListener
         */
        OnTrendsItemClickListener getListener();
    }

    /**
     * Data source for the presenter. Results and errors are delivered only through the returned
     * Observables, so nothing happens until a caller subscribes.
     */
    interface Model{
        /**
         * 获取动态列表
         * @return 动态列表
         */
        Observable<TrendsContentListBean> getInteractList(InteractMainListInput input);

        /**
         * 获取新闻顶部header
         * @return Header
         */
        Observable<List<ToplineHeaderBean>> getToplineHeaderList();

        /**
         * 获取新闻点赞，评论，收藏信息
         * @return list
         */
        Observable<List<DoLikeBean>> getLikeCommentNumList(GetLikeCommentInput input);

        /**
         * 根据id获取新闻详情
         * @return NewsDetailResult
         */
        Observable<NewsDetailResult> getNewsDetailById(NewsDetailInput input);

    }

}
