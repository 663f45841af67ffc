package com.syvero.content.contract;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.syvero.content.adapter.FrameTrendsAdapter;
import com.syvero.content.bean.TrendsHomePageListItem;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.ui.view.RefreshLoadLayout;

import java.util.List;

/**
 * The trends of a card page, a page at a time.
 */
public interface TrendsFrameContract {

    interface View extends IBaseView<Presenter> {
        void showLoadDialog();

        void dismissLoadDialog();

        Activity getCurrentActivity();

        /**
         * All trends loaded so far.
         */
        void updateList(List<TrendsHomePageListItem> list, boolean isRefresh);

        void getCommentViewTop(int itemTop, int bottomHeight, android.view.View itemView);

        void showEmptyView();

        void hideEmptyView();

        void getOperationResult(boolean isSuccess, int operaType, String cardFeedId, List<TrendsHomePageListItem> data);

        void complete(boolean isRefresh);

        void noMoreData();
    }

    interface Presenter extends IBasePresenter {
        void initData();

        void setFeedId(String visitFeedId, String beVisitFeedId);

        void setRefreshView(RefreshLoadLayout refreshView);

        void setListView(ListView listView);

        /**
         * What a tap on a trend's row does; the row carries its trend as its tag.
         */
        android.view.View.OnClickListener getListener();

        void setAdapter(FrameTrendsAdapter adapter);

        void getPullUpList();

        void onResume();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
