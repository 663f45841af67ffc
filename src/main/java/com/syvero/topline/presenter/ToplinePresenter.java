/*
 * Drives the headlines screen. initData subscribes to trends messages and starts the first load.
 * pullDownList and pullUpList fetch the header and pages into one shared list. After each page,
 * the like and comment counts for its items are fetched and merged into that list. Every
 * subscription goes into one composite, which onDestroyPresenter ends together with the trends
 * registration.
 */
package com.syvero.topline.presenter;

import android.content.Intent;

import com.solbeto.router.AndroidRouter;
import com.syvero.interact.bean.DoLikeBean;
import com.syvero.interact.bean.GetLikeCommentInput;
import com.syvero.interact.bean.InteractMainListInput;
import com.syvero.interact.bean.NewsDetailInput;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.citycore.util.DLog;
import com.syvero.toon.common.rxevent.RefreshIndicatorEvent;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.topline.contract.ToplineContract;
import com.syvero.topline.model.ToplineModel;
import com.syvero.topline.router.TrendsModuleRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the headlines: the header modules, the news page by page with their counts, and the
 * unread trends; a tapped news item opens its page and is counted again when the page closes.
 */
public class ToplinePresenter implements ToplineContract.Presenter {
    private static final String TAG = "ToplinePresenter";
    private static final int PAGE_SIZE = 10;
    private static final int REQUEST_NEWS_DETAIL = 1201;
    private final ToplineContract.View view;
    private final ToplineContract.Model model = new ToplineModel();
    private final TrendsModuleRouter trendsRouter = new TrendsModuleRouter();
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final List<TrendsHomePageListItem> list = new ArrayList<>();
    /**
     * Errors passed here are only logged; the screen shows nothing for them.
     */
    private final Action1<Throwable> logError = e -> DLog.e(TAG, String.valueOf(e));
    private String type;
    /**
     * Last page number that returned items, so 0 before anything has loaded.
     */
    private int page;
    /**
     * The most recent pull-up load; pullUpList uses it to tell whether a request is still running.
     */
    private Subscription nextPage;
    private Object trendsMessage;
    /**
     * The item last tapped, kept so the closing news page can be matched back to it.
     */
    private TrendsHomePageListItem opened;

    private final OnTrendsItemClickListener listener = new OnTrendsItemClickListener() {
        @Override
        public void onItemClick(TrendsHomePageListItem item) {
            opened = item;
            HashMap<String, Object> params = new HashMap<>();
            params.put("activity", view.getCurrentActivity());
            params.put("contentId", item.getTrends().getContentId());
            // The request code is the one onActivityResult checks before it refetches the counts.
            params.put("requestCode", REQUEST_NEWS_DETAIL);
            AndroidRouter.open("toon", "interactProvider", "/openNewsDetail", params).call();
        }
    };

    public ToplinePresenter(ToplineContract.View view) {
        this.view = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData(String type) {
        this.type = type;
        // The router returns a plain Object; it is subscribed only when it is an Observable, and
        // kept so it can be unregistered on destroy.
        trendsMessage = trendsRouter.registerTrendsMessage(view.getCurrentActivity());
        if (trendsMessage instanceof Observable) {
            subscriptions.add(((Observable<RefreshIndicatorEvent>) trendsMessage)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(view::updateTrendsMessage, logError));
        }
        pullDownList(true);
    }

    /**
     * Loads the header and the first page again; showLoading shows the loading dialog meanwhile.
     */
    @Override
    public void pullDownList(boolean showLoading) {
        if (showLoading) {
            view.showLoadDialog();
        }
        subscriptions.add(model.getToplineHeaderList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::updateHeader, logError));
        // The first page is not stored in nextPage, so it does not block a pull-up.
        loadPage(1);
    }

    @Override
    public void pullUpList() {
        // while the next page is on its way, a pull-up asks for nothing more
        if (nextPage == null || nextPage.isUnsubscribed()) {
            // Asks for the page after the last one that returned items.
            nextPage = loadPage(page + 1);
        }
    }

    /**
     * The first page replaces the list (an empty one shows the empty page), a later one adds to
     * it. A failure shows the snackbar on the empty page, else a toast.
     */
    private Subscription loadPage(int next) {
        // RxJava unsubscribes the subscription when the load ends, which is what pullUpList tests
        // through isUnsubscribed.
        Subscription load = model.getInteractList(new InteractMainListInput(type, next, PAGE_SIZE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    view.dismissLoadDialog();
                    view.refreshComplete();
                    view.hideSnackbar();
                    List<TrendsHomePageListItem> items = data == null || data.getList() == null
                            ? new ArrayList<>() : data.getList();
                    if (next == 1) {
                        // The list is cleared even when the new first page is empty, and in that
                        // case no counts are fetched.
                        list.clear();
                        if (items.isEmpty()) {
                            view.showEmtpyView(0);
                            return;
                        }
                        view.hideEmptyView();
                    }
                    // An empty later page keeps page as it was, so the next pull-up asks for the
                    // same page again. For example, with page 2 loaded and page 3 empty, the next
                    // pull-up asks for 3 again.
                    page = items.isEmpty() ? page : next;
                    list.addAll(items);
                    // The second argument tells the view whether this was the first page.
                    view.updateList(list, next == 1);
                    loadCounts(items);
                }, e -> {
                    view.dismissLoadDialog();
                    view.refreshComplete();
                    if (view.IsEmptyPage()) {
                        view.showEmtpyView(0);
                        view.showSnackbar();
                    } else {
                        ToastUtil.showError(e);
                    }
                });
        subscriptions.add(load);
        return load;
    }

    private void loadCounts(List<TrendsHomePageListItem> items) {
        if (items.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (TrendsHomePageListItem item : items) {
            // Joins the ids with commas and no leading comma, for example "a,b,c".
            ids.append(ids.length() == 0 ? "" : ",").append(item.getTrends().getContentId());
        }
        subscriptions.add(model.getLikeCommentNumList(new GetLikeCommentInput(ids.toString()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(counts -> {
                    for (DoLikeBean count : counts) {
                        // Searches the whole list, not only the new page, so every item with a
                        // matching content id gets the counts.
                        for (TrendsHomePageListItem item : list) {
                            if (count.getContentId().equals(item.getTrends().getContentId())) {
                                item.setLikeComment(count);
                            }
                        }
                    }
                    view.updateOnlyData(list);
                }, logError));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_NEWS_DETAIL || opened == null) {
            return;
        }
        // Copied into a local so that a later tap changing opened cannot redirect this result. The
        // result code is not checked.
        TrendsHomePageListItem item = opened;
        subscriptions.add(model.getNewsDetailById(new NewsDetailInput(item.getTrends().getContentId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detail -> {
                    item.setLikeComment(detail);
                    view.updateOnlyData(list);
                }, logError));
    }

    @Override
    public OnTrendsItemClickListener getListener() {
        return listener;
    }

    @Override
    public void onDestroyPresenter() {
        // In RxJava 1, a composite that has been unsubscribed unsubscribes anything added later at
        // once, so the presenter cannot be reused after this.
        subscriptions.unsubscribe();
        if (trendsMessage != null) {
            trendsRouter.unRegisterTrendsMessage(trendsMessage);
        }
    }
}
