/*
 * Hosts a two-tab forum screen: tab 0 shows a JForumDiscoveryFragment and tab 1 a my-forum
 * fragment, each in its own FrameLayout, with one text button per tab. mBtnList and mViewList hold
 * the buttons and frames in the same index order, and all tab switching goes through changeTo,
 * which recolours the buttons, swaps frame visibility and calls initData. initData creates each
 * fragment once, on first visit, and marks which fragment is visible to the user. The starting tab
 * comes from the "pageIndex" intent extra, and the "visitFeedId" extra is passed to both fragments
 * as "mFeedId".
 */
package com.syvero.jingjiaohui.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.forum.listener.OnChangeTabListener;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.view.MyForumFragment;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

public class JForumActivity extends BaseTitleActivity {


    /**
     * Frame holding the my-forum fragment, shown when the current tab is 1.
     */
    private FrameLayout mViewMyForum;
    private TextView mBtnMyForum;

    /**
     * Frame holding the discovery fragment, shown when the current tab is 0.
     */
    private FrameLayout mViewDiscovery;
    private TextView mBtnDiscovery;

    /**
     * Both lists are filled in onCreateContentView with discovery at index 0 and my-forum at index
     * 1, so a tab index addresses both lists; changeTo needs them filled before it runs.
     */
    private List<FrameLayout> mViewList;
    private List<TextView> mBtnList;

    /**
     * Request code checked in onActivityResult to spot a returning forum-creation screen.
     */
    private final int REQUESTCODE_CREATE = 0;

    private JForumDiscoveryFragment mDiscoveryFragment;
    private MyForumFragment mMyForumFragment;

    /**
     * Overwritten in initDataFromFront, where a missing extra gives 0, the discovery tab.
     */
    private int pageIndex = 1;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        // The header is built but hidden at once; only the top placeholder stays visible.
        mHeader = builder.build();
        mHeader.hideHeader();
        setTopPlaceholderVisibility(View.VISIBLE);
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        // The content view has no header of its own.
        setHeaderVisibility(View.GONE);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_ciftis_forum, null);
        mBtnDiscovery = (TextView) view.findViewById(R.id.forum_relation_btn_discovery);
        mBtnMyForum = (TextView) view.findViewById(R.id.forum_relation_btn_myforum);
        mViewDiscovery = (FrameLayout) view.findViewById(R.id.forum_relation_fragment_discovery);
        mViewMyForum = (FrameLayout) view.findViewById(R.id.forum_relation_fragment_myforum);
        mViewList = new ArrayList<>();
        mViewList.add(mViewDiscovery);
        mViewList.add(mViewMyForum);
        mBtnList = new ArrayList<>();
        mBtnList.add(mBtnDiscovery);
        mBtnList.add(mBtnMyForum);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Each click handler captures its own final index; clicking the tab that is already
        // current does nothing.
        for (int i = 0; i < mBtnList.size(); i++) {
            final int index = i;
            mBtnList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentPosition != index) {
                        changeTo(index);
                    }
                }
            });
        }
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mVisitFeedId = getIntent().getStringExtra("visitFeedId");
        // The value must be 0 or 1, because changeTo uses it directly as an index into both lists.
        pageIndex = getIntent().getIntExtra("pageIndex", 0);
    }

    /**
     * Passed to each fragment as the "mFeedId" argument when that fragment is first created.
     */
    private String mVisitFeedId;

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        changeTo(pageIndex);
    }

    /**
     * The old tab is reset before the new one is highlighted, so when both indexes are equal the
     * tab ends highlighted and visible. Example: on the first call mCurrentPosition is still 1;
     * with position 0, button 1 is greyed, button 0 coloured, frame 1 hidden and frame 0 shown,
     * and with position 1 the grey and hide steps are undone by the next steps.
     */
    private void changeTo(int position) {
        mBtnList.get(mCurrentPosition).setTextColor(getResources().getColor(com.solvotec.im.R.color.c11));
        mBtnList.get(position).setTextColor(ToonConfigs.getInstance().getColor("65_0_button_text_color", com.syvero.db.R.color.c1));
        mViewList.get(mCurrentPosition).setVisibility(View.GONE);
        mViewList.get(position).setVisibility(View.VISIBLE);
        initData(position);
    }

    /**
     * Starts at 1 so that changeTo has a valid old index on its first call; initData then sets it
     * to the tab that was shown.
     */
    private int mCurrentPosition = 1;

    /**
     * Sets the current tab first, so a tab change asked for by the my-forum fragment during setup
     * starts from this tab. The transaction is committed only when a fragment is newly created; on
     * later visits the existing fragment is reused and only the visibility hints change.
     */
    private void initData(int position) {
        mCurrentPosition = position;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (position) {
            case 0:
                if (mDiscoveryFragment == null) {
                    mDiscoveryFragment = new JForumDiscoveryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("mFeedId", mVisitFeedId);
                    mDiscoveryFragment.setArguments(bundle);
                    transaction.replace(R.id.forum_relation_fragment_discovery,mDiscoveryFragment);
                    transaction.commit();
                }
                if(mDiscoveryFragment != null) {
                    mDiscoveryFragment.setUserVisibleHint(true);
                }
                if(mMyForumFragment != null) {
                    mMyForumFragment.setUserVisibleHint(false);
                }
                break;
            case 1:
                if (mMyForumFragment == null) {
                    mMyForumFragment = new JMyForumFragment2();
                    Bundle bundle = new Bundle();
                    bundle.putString("mFeedId", mVisitFeedId);
                    mMyForumFragment.setArguments(bundle);
                    // Lets the my-forum fragment switch tabs itself; this path calls changeTo
                    // without the same-tab check used by the buttons.
                    mMyForumFragment.setOnChangeTabListener(new OnChangeTabListener() {

                        @Override
                        public void changeTo(int position) {
                            JForumActivity.this.changeTo(position);
                        }
                    });
                    transaction.replace(R.id.forum_relation_fragment_myforum, mMyForumFragment);
                    transaction.commit();
                }
                if(mMyForumFragment != null) {
                    mMyForumFragment.setUserVisibleHint(true);
                }
                if(mDiscoveryFragment != null) {
                    mDiscoveryFragment.setUserVisibleHint(false);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ToonLog.log_d("--------",requestCode + " " + resultCode);
        switch (requestCode) {
            case REQUESTCODE_CREATE:
                //成功表示成功创建的界面,RESULT_OK
                if (resultCode == Activity.RESULT_OK && null != data) {
                    String forumId = data.getStringExtra("forumId");
                    String feedId = data.getStringExtra("feedId");
                    showSuccessView(forumId, feedId);
                }
                break;
        }

        // Every result, including a handled creation result, is also passed to the my-forum
        // fragment while that tab is current.
        if (mCurrentPosition == 1){
            mMyForumFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showSuccessView(String forumId, String feedId) {
        new OpenForumAssist().showCreateForumSuccessView(this,forumId,feedId,getResources().getString(R.string.forum_distory_recommend), 118);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewList != null) {
            mViewList.clear();
            mViewList = null;
        }
        if (mBtnList != null) {
            mBtnList.clear();
            mBtnList = null;
        }
        mDiscoveryFragment = null;
        mMyForumFragment = null;
    }
}
