/*
 * Ties the my-forum page's view to its presenter. The presenter loads data and opens screens, and
 * calls the view back with the forum list, the comment and topic counts, or an empty state.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumDataBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

/**
 * The my-forum page: the user's forums, and the counts of the user's comments and topics.
 */
public interface MyForumContact {
    interface View extends IBaseExtraView<Presenter> {
        void setForumListView(List<MyForumBean> list);

        void setCommentView(MyForumDataBean myForumDataBean);

        /**
         * Used in place of setForumListView when the loaded forum list is empty.
         */
        void setEmptyDataView();
    }

    interface Presenter extends IBasePresenter {
        void JumpCreateForum(String feedId);

        void RegisterReceiver();

        void getData();

        void getCommentCount();

        void JumpMyComment();

        void JumpMyTopic();

        void JumpMyForum(MyForumBean myForumBean);

        /**
         * Forwarded by the page's host so a screen that returns OK can reload the forums.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
