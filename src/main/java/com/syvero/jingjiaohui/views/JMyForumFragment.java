/*
 * Builds the "my forum" screen: a header with a back button and an optional create button,
 * counters for the user's comments and topics, the user's forum list, and an empty-state view.
 * onCreateContentView reads the feed id, replaces any earlier presenter with a new
 * MyForumPresenter, and binds the views. onActivityCreated then asks the presenter for data, and
 * each onResume refreshes the counters. The View-contract methods switch between the list and the
 * empty state, and onDestroy releases the presenter and the tab listener.
 */
package com.syvero.jingjiaohui.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;
import com.syvero.forum.adapter.MyForumListViewAdapter;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumDataBean;
import com.syvero.forum.contract.MyForumContact;
import com.syvero.forum.listener.OnChangeTabListener;
import com.syvero.forum.presenter.MyForumPresenter;
import com.syvero.forum.router.ContentModuleRouter;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class JMyForumFragment extends BaseFragment implements MyForumContact.View, View.OnClickListener, AdapterView.OnItemClickListener {

    private String mFeedId;
    /**
     * Null until onCreateContentView runs and again after onDestroy. onActivityCreated, onResume
     * and onActivityResult call it without a null check, so they rely on the content view having
     * been created first.
     */
    private MyForumContact.Presenter mPresenter;


    private MyForumListViewAdapter listviewAdapter;
    private LinearLayout commentview;
    private TextView commenttext;
    private LinearLayout issueview;
    private TextView issuetext;
    private LinearLayout mMyGroup;
    private NoScrollListView forumlist;
    private View nodataview;
    private View topview;
    private ImageView noforumicon;
    private TextView noforumtext;
    private TextView joinforumtext;

    /**
     * Set from outside. While it is null, tapping the join text does nothing.
     */
    private OnChangeTabListener onChangeTabListener;

    private boolean isFragmentVisible;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getContext(), container);
        builder.setTitle(getResources().getString(R.string.myforum));
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        // The create button is added when the router returns "1" or an empty or null string. Any
        // other value, for example "0", leaves the header with only the title and back button.
        String enableCreate = new ContentModuleRouter().enableCreateGroup();

        if(TextUtils.equals(enableCreate, "1") || TextUtils.isEmpty(enableCreate)) {
            builder.setRightButton(getResources().getString(R.string.forum_create), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mPresenter != null) {
                        // The feed id comes from the fragment arguments and may be null if the
                        // "mFeedId" key was never put.
                        mPresenter.JumpCreateForum(mFeedId);
                    }
                }
            });
        }

        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        // The fragment must be created with an arguments bundle, because getArguments() is
        // dereferenced here without a check.
        mFeedId = getArguments().getString("mFeedId");
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        mPresenter = new MyForumPresenter(this);
        // This receiver is released by onDestroyPresenter in onDestroy, or above when the view is
        // made again.
        mPresenter.RegisterReceiver();
        listviewAdapter = new MyForumListViewAdapter(getContext());

        View view = View.inflate(getContext(), R.layout.fragment_myforum, null);
        // The top view is made focusable and given focus so that it, rather than another child,
        // holds focus when the layout is first shown.
        topview = view.findViewById(R.id.topview);
        topview.setFocusable(true);
        topview.setFocusableInTouchMode(true);
        topview.requestFocus();
        commentview = (LinearLayout) view.findViewById(R.id.commentview);
        issueview = (LinearLayout) view.findViewById(R.id.issueview);
        commentview.setOnClickListener(this);
        issueview.setOnClickListener(this);
        commenttext = (TextView) view.findViewById(R.id.commenttext);
        issuetext = (TextView) view.findViewById(R.id.issuetext);
        mMyGroup = (LinearLayout) view.findViewById(R.id.my_group);
        forumlist = (NoScrollListView) view.findViewById(R.id.forumlist);
        forumlist.setAdapter(listviewAdapter);
        forumlist.setOnItemClickListener(this);
        nodataview = view.findViewById(R.id.nodataview);
        noforumicon = (ImageView) view.findViewById(R.id.noforumicon);
        noforumtext = (TextView) view.findViewById(R.id.noforumtext);
        noforumtext.setText(getResources().getString(R.string.forum_no_data));
        joinforumtext = (TextView) view.findViewById(R.id.joinforumtext);
        joinforumtext.setOnClickListener(this);
        // The screen starts in the empty state; only setForumListView with a non-empty list
        // switches it to the list.
        setEmptyDataView();
        // Must run after the views above are bound, since it writes to noforumicon, noforumtext
        // and joinforumtext.
        setCustomStyle();
        return view;
    }

    private void setCustomStyle(){
        // Each style value is looked up in ToonConfigs by a key, and each call also passes a local
        // resource or size.
        noforumicon.setBackground(ToonConfigs.getInstance().getDrawable("m64", com.syvero.db.R.drawable.icon_empty_group));
        noforumtext.setTextColor(ToonConfigs.getInstance().getColor("67_0_text_color", com.solvotec.im.R.color.c28));
        noforumtext.setTextSize(TypedValue.COMPLEX_UNIT_SP,ToonConfigs.getInstance().getFloat("67_0_text_font", 16f));

        joinforumtext.setTextColor(ToonConfigs.getInstance().getColor("63_0_button_text_color", com.syvero.db.R.color.c1));
        TCShape shape = new TCShape();
        // The join button gets a rounded outline: radius 40, transparent fill, 0.3 stroke. Only
        // the stroke colour is tied to a config key; the other setters get an empty key.
        shape.setCornersRadius("", 40).setSolid("", com.m7.imkfsdk.R.color.transparent)
                .setStrokeWidth("", 0.3f).setStrokeColor("63_0_button_border_color", com.syvero.db.R.color.c3);
        joinforumtext.setBackground(shape.createDrawable());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load once the activity exists, using the presenter built in
        // onCreateContentView.
        mPresenter.getData();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isFragmentVisible = isVisibleToUser;
    }

    @Override
    public void setForumListView(List<MyForumBean> list) {
         // A null or empty list leaves the views as they are; it does not call setEmptyDataView.
         // So a list shown earlier stays visible.
         if (list != null && list.size() > 0) {
            // The list must be an ArrayList, because it is cast before it goes to the adapter.
            listviewAdapter.setLists((ArrayList<MyForumBean>) list);
            forumlist.setVisibility(View.VISIBLE);
            nodataview.setVisibility(View.GONE);
            topview.setVisibility(View.VISIBLE);
            mMyGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCommentView(MyForumDataBean myForumDataBean) {
        // The bean must not be null. Counts are shown as plain decimal text; for example, 7
        // comments becomes "7".
        int commentCount = myForumDataBean.getCommentCount();
        int contentCount = myForumDataBean.getContentCount();
        commenttext.setText(commentCount + "");
        issuetext.setText(contentCount + "");
    }

    @Override
    public void setEmptyDataView() {
        // Hides the list, the top strip and the group section together, so that only the no-data
        // view remains.
        forumlist.setVisibility(View.GONE);
        nodataview.setVisibility(View.VISIBLE);
        topview.setVisibility(View.GONE);
        mMyGroup.setVisibility(View.GONE);
    }


    /**
     * Ignored; this fragment builds its own presenter in onCreateContentView.
     */
    @Override
    public void setPresenter(MyForumContact.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onClick(View view) {
        // Each of the three checks tests a different view id, so one click triggers at most one
        // action.
        if (view.getId() == R.id.commentview && mPresenter != null)
            mPresenter.JumpMyComment();
        if (view.getId() == R.id.issueview && mPresenter != null)
            mPresenter.JumpMyTopic();

        if (view.getId() == R.id.joinforumtext && onChangeTabListener != null) {
            // Index 0 is passed to the listener, which lets the join text move the host to another
            // tab.
            onChangeTabListener.changeTo(0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (mPresenter != null) {
            // The tapped row's item is taken straight from the adapter by its position.
            mPresenter.JumpMyForum(listviewAdapter.getItem(position));
        }
    }


    public void setOnChangeTabListener(OnChangeTabListener onChangeTabListener) {
        this.onChangeTabListener = onChangeTabListener;
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        super.showLoadingDialog(cancelable);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the presenter after the base class has handled them.
        mPresenter.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the comment and topic counts are fetched again each time the
        // fragment comes back to the foreground.
        mPresenter.getCommentCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released here, so its receiver does not outlive the fragment. The
        // listener is also cleared so that the fragment no longer refers to the host.
        if(mPresenter!=null){
            mPresenter.onDestroyPresenter();
            mPresenter=null;
        }
        mPresenter = null;
        onChangeTabListener = null;
    }
}
