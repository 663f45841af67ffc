/*
 * Presenter for a card's trend list. setFeedId must come before initData or getPullUpList, because
 * each load sends both feed ids. Each load asks for the page after the last one received, appends
 * it to the shared trends list and hands the whole list to the view. The loading subscription and
 * the hasMore flag keep requests from overlapping or going past the last page. refreshView is
 * needed once the last page arrives. onDestroyPresenter cancels any request and drops the view.
 */
package com.syvero.content.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solbeto.router.AndroidRouter;
import com.syvero.content.adapter.FrameTrendsAdapter;
import com.syvero.content.bean.TrendsHomePageListItem;
import com.syvero.content.contract.TrendsFrameContract;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.ui.view.RefreshLoadLayout;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads the trends of the visited card from the card server, PAGE_SIZE at a time; a page shorter
 * than that is the last. A tap on a trend opens its news.
 */
public class TrendsFramePresenter implements TrendsFrameContract.Presenter {
    /**
     * Also sent as pageSize, so the server's page length and the end check below agree.
     */
    private static final int PAGE_SIZE = 10;
    private TrendsFrameContract.View mView;
    private String visitFeedId;
    private String beVisitFeedId;
    private RefreshLoadLayout refreshView;
    /**
     * Every page received is appended here and never cleared, so updateList always gets the whole
     * list so far.
     */
    private final List<TrendsHomePageListItem> trends = new ArrayList<>();
    /**
     * Counts the pages received; it starts at 0, so the first request asks for pageNo 1.
     */
    private int pages;
    private boolean hasMore = true;
    /**
     * The current request; while it is still subscribed, a load is in flight.
     */
    private Subscription loading;

    public TrendsFramePresenter(TrendsFrameContract.View view) {
        mView = view;
    }

    @Override
    public void setFeedId(String visitFeedId, String beVisitFeedId) {
        this.visitFeedId = visitFeedId;
        this.beVisitFeedId = beVisitFeedId;
    }

    @Override
    public void setRefreshView(RefreshLoadLayout refreshView) {
        this.refreshView = refreshView;
    }

    /**
     * The rows take their taps through getListener, and the view hands the list to the adapter
     * (updateList): the presenter needs neither the list view nor the adapter.
     */
    @Override
    public void setListView(ListView listView) {
    }

    @Override
    public void setAdapter(FrameTrendsAdapter adapter) {
    }

    @Override
    public View.OnClickListener getListener() {
        // Reads the trend from the row's tag, set in FrameTrendsAdapter.getView, and routes its
        // contentId with the current activity to the news-detail provider.
        return v -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("activity", mView.getCurrentActivity());
            params.put("contentId", ((TrendsHomePageListItem) v.getTag()).getContentId());
            AndroidRouter.open("toon", "interactProvider", "/openNewsDetail", params).call();
        };
    }

    @Override
    public void initData() {
        mView.showLoadDialog();
        load(true);
    }

    @Override
    public void getPullUpList() {
        load(false);
    }

    private void load(boolean isRefresh) {
        // && binds before ||, so no request is made while one is running or after the last page;
        // complete still ends the refresh or pull gesture.
        if (loading != null && !loading.isUnsubscribed() || !hasMore) {
            mView.complete(isRefresh);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("feedId", beVisitFeedId);
        params.put("visitFeedId", visitFeedId);
        // For example, with pages at 2 the request asks for pageNo 3.
        params.put("pageNo", String.valueOf(pages + 1));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        loading = ToonServiceRxWrapper.getInstance().addGetStringRequest(CommonConfig.CARD_DOMAIN, "/card/trends", params)
                .flatMap(TrendsModelUtil::toObservable)
                .map(data -> JsonConversionUtil.fromJsonList(data.toString(), TrendsHomePageListItem.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    pages++;
                    trends.addAll(page);
                    // A full page of 10 keeps hasMore true, and 7 items end the list. A last page
                    // of exactly 10 leaves it true, so the next request returns 0 items and ends
                    // it then.
                    hasMore = page.size() == PAGE_SIZE;
                    mView.updateList(trends, isRefresh);
                    // Checked on the whole list, so an empty later page does not show the empty
                    // view once earlier pages have items.
                    if (trends.isEmpty()) {
                        mView.showEmptyView();
                    } else {
                        mView.hideEmptyView();
                    }
                    if (!hasMore) {
                        // refreshView must be set by now; this stops further pull-ups at the
                        // layout.
                        refreshView.setHasMore(false);
                        mView.noMoreData();
                    }
                    done(isRefresh);
                }, e -> {
                    // pages and hasMore stay unchanged on failure, so the next pull asks for the
                    // same page again.
                    ToastUtil.showError(e);
                    done(isRefresh);
                });
    }

    private void done(boolean isRefresh) {
        // Called for both refresh and pull-up, though only initData shows the dialog.
        mView.dismissLoadDialog();
        mView.complete(isRefresh);
    }

    /**
     * Nothing on the page changes while it is away.
     */
    @Override
    public void onResume() {
    }

    /**
     * The page opens nothing for a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroyPresenter() {
        if (loading != null) {
            loading.unsubscribe();
        }
        // The request is unsubscribed first, so no pending answer reaches the dropped view.
        mView = null;
    }
}
