/*
 * Discovery tab: shows a banner pager with dot indicators above a list of forums that can be
 * joined or opened. A JForumDiscoveryPresenter does the loading and forum actions and reports back
 * through the contract callbacks: updateViewStatus and refresh for the list, setBannerView for
 * banners and showNoNetView for errors. onCreateContentView builds a fresh presenter and registers
 * its receiver each time the view is made, onActivityCreated starts the first banner and list
 * loads, and onDestroy releases the presenter and banner adapter. Click handlers read mPresenter
 * only when clicked, so they always use the current presenter. The hosting activity drives
 * isFragmentVisible through setUserVisibleHint, and onResume applies title-bar theme colours only
 * while it is set.
 */
package com.syvero.jingjiaohui.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;
import com.syvero.forum.adapter.ForumDiscoveryBannerAdapter;
import com.syvero.forum.adapter.ForumDiscoveryViewPagerAdapter;
import com.syvero.forum.bean.BannerBean;
import com.syvero.forum.bean.ForumDiscoveryClassifyBean;
import com.syvero.forum.listener.OnItemBtnClickListener;
import com.syvero.forum.utils.ForumBasicOnClickListener;
import com.syvero.forum.view.CustomScrollView;
import com.syvero.forum.view.MyListView;
import com.syvero.forum.widget.ForumBannerViewPager;
import com.syvero.jingjiaohui.adapter.JForumDiscoveryListAdapter;
import com.syvero.jingjiaohui.contracts.JForumDiscoveryContract;
import com.syvero.jingjiaohui.presenter.JForumDiscoveryPresenter;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RefreshLoadLayout;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.router.provider.group.TNPGroupListOutput;

import java.util.List;

public class JForumDiscoveryFragment extends BaseFragment implements
        JForumDiscoveryContract.View, View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener{

    private RelativeLayout mNoNetView;
    private View headsearchview;
    private ImageView backbtn;
    private TextView createforumtext;
    private View searchview;
    private MyListView listView;
    private TextView tvReload;
    private RelativeLayout layoutForumView;
    private RelativeLayout layoutNonet;
    private JForumDiscoveryListAdapter forumAdapter;
    /**
     * Set only by setUserVisibleHint and read in onResume.
     */
    private boolean isFragmentVisible;
    /**
     * This instance is released and replaced in onCreateContentView. Only the replacement
     * registers the receiver and is later destroyed in onDestroy or when the view is made again.
     */
    private JForumDiscoveryContract.Presenter mPresenter = new JForumDiscoveryPresenter(this);
    private View mTabLine;
    /**
     * Feed id from the "mFeedId" argument, sent along with banner jumps.
     */
    private List<ForumDiscoveryClassifyBean> classifylist;

    private String mFeedId;

    @Override
    protected Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(getContext(), rootView);
        // Hides the header's root view, so this fragment shows no header.
        rootView.setVisibility(View.GONE);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        // getArguments() must not be null here; the hosting activity always sets a bundle with
        // this key.
        mFeedId = getArguments().getString("mFeedId");
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        mPresenter = new JForumDiscoveryPresenter(this);
        // Paired with onDestroyPresenter in onDestroy, or above when the view is made again.
        mPresenter.RegisterReceiver();
        // The view lookups below need the new presenter to exist already, because the row button
        // and reload handlers call it.
        View view = View.inflate(getContext(), R.layout.fragment_forum_discovery, null);
        initView(view);
        initBannerView(view);
        initListView(view);
        initListener();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter.getBannerData();
        mPresenter.getForumListData();
    }

    private void initView(View view) {
        headsearchview = view.findViewById(R.id.headsearchview);
        backbtn = (ImageView) view.findViewById(R.id.backbtn);
        createforumtext = (TextView) view.findViewById(R.id.createforumtext);
        // Called right after createforumtext is found, because it changes that view.
        enableCreateForum();
        searchview = view.findViewById(R.id.searchview);
        mNoNetView = (RelativeLayout) view.findViewById(R.id.layout_all_no_net);
        layoutForumView = (RelativeLayout) view.findViewById(R.id.layout_forum_view);
        layoutNonet = (RelativeLayout) view.findViewById(R.id.layout_nonet);
        tvReload = (TextView) view.findViewById(R.id.tv_reload);
        // Starts the content scrolled to the top.
        CustomScrollView scrollView = (CustomScrollView) view.findViewById(com.solvotec.im.R.id.id_content_view);
        scrollView.smoothScrollTo(0, 0);
        final RefreshLoadLayout refreshLoadLayout = (RefreshLoadLayout) view.findViewById(R.id.refresh_load);
        // Each load-more request is finished as soon as it starts, and setHasMore(false) marks
        // that there is nothing more to load, so the list never pages.
        refreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
            @Override
            public void onLoad(RefreshLoadLayout refreshLayout) {
                super.onLoad(refreshLayout);
                refreshLoadLayout.finishLoad(true);
            }
        });
        refreshLoadLayout.setHasMore(false);
    }

    private void initListView(View view) {
        listView = (MyListView) view.findViewById(R.id.lv_content_list);
        // The adapter starts with no data until updateViewStatus gives it a list. The row button
        // passes its item as an Object, which must be a TNPGroupOutput; its feed id is used to
        // join that forum.
        forumAdapter = new JForumDiscoveryListAdapter(getContext(), null, new OnItemBtnClickListener() {
            @Override
            public void onClick(Object obj) {
                TNPGroupListOutput.TNPGroupOutput output = (TNPGroupListOutput.TNPGroupOutput) obj;
                mPresenter.JoinForum(output.getFeedId());
            }
        });
        listView.setAdapter(forumAdapter);
        // A tap on a row, rather than on its button, opens the forum through onItemClick.
        listView.setOnItemClickListener(this);
    }


    /**
     * Keeps the create-forum text hidden, even though initListener still gives it a click handler.
     */
    private void enableCreateForum() {
        createforumtext.setVisibility(View.GONE);
    }


    private ForumBannerViewPager bannerViewPager;
    private LinearLayout indicatorLayout;

    private void initBannerView(View view) {
        bannerViewPager = (ForumBannerViewPager) view.findViewById(R.id.bannerViewPager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.discovery_home_point);
    }

    /**
     * 无网
     *
     * @return
     */
    private View getNonetView() {
        // Builds a full-size no-network view whose reload link fetches only the forum list, while
        // the tv_reload handled in onClick fetches both the banners and the list.
        View viewNoNet = View.inflate(getContext(), R.layout.view_forum_discovery_nonet, null);
        TextView tvReload = (TextView) viewNoNet.findViewById(R.id.tv_reload);
        if (tvReload != null) {
            tvReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.getForumListData();
                }
            });
        }
        viewNoNet.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return viewNoNet;
    }

    /**
     * 无数据
     *
     * @return
     */
    private View getEmptyView() {
        // Builds a full-size empty-list view. Each colour, size and drawable is read from
        // ToonConfigs under a key, with the given resource or number as fallback, and the button
        // gets a rounded, thinly outlined, transparent background. Tapping the button starts forum
        // creation.
        View viewNodata = View.inflate(getContext(), R.layout.view_forum_discovery_empty, null);
        viewNodata.findViewById(R.id.nodataview).setVisibility(View.VISIBLE);
        ImageView noforumicon = (ImageView) viewNodata.findViewById(R.id.noforumicon);
        noforumicon.setBackground(ToonConfigs.getInstance().getDrawable("m136", com.syvero.db.R.drawable.icon_empty_group));
        TextView noforumtext = (TextView) viewNodata.findViewById(R.id.noforumtext);
        noforumtext.setTextColor(ToonConfigs.getInstance().getColor("67_0_text_color", com.solvotec.im.R.color.c28));
        noforumtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("67_0_text_font", 16));
        TextView joinforumtext = (TextView) viewNodata.findViewById(R.id.joinforumtext);
        joinforumtext.setTextColor(ToonConfigs.getInstance().getColor("63_0_button_text_color", com.syvero.db.R.color.c1));
        TCShape tcShape = new TCShape();
        tcShape.setCornersRadius("", 40)
                .setSolid("", com.m7.imkfsdk.R.color.transparent)
                .setStrokeWidth("", 0.3f)
                .setStrokeColor("63_0_button_border_color", com.syvero.db.R.color.c3);
        joinforumtext.setBackground(tcShape.createDrawable());
        noforumtext.setText(R.string.discovery_no_forum);
        joinforumtext.setText(R.string.create_forum);
        joinforumtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.CreateForum();
            }
        });
        viewNodata.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return viewNodata;
    }

    @Override
    public void updateViewStatus(int viewId, List<TNPGroupListOutput.TNPGroupOutput> list) {
        switch (viewId) {
            case 0:
                forumAdapter.setList(list);
                layoutForumView.setVisibility(View.VISIBLE);
                mNoNetView.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                layoutForumView.setVisibility(View.GONE);
                mNoNetView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initListener(){
        backbtn.setOnClickListener(this);
        createforumtext.setOnClickListener(this);
        searchview.setOnClickListener(this);
        // tvReload is the reload link inside the layout, handled by the tv_reload branch of
        // onClick.
        tvReload.setOnClickListener(this);
        bannerViewPager.setOnPageChangeListener(onBannerPageChange);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isFragmentVisible = isVisibleToUser;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The view checks are needed because this can run before the content view has been built.
        if (isFragmentVisible){
            if (null != backbtn) {
                backbtn.setImageDrawable(ThemeUtil.getTitleBarBackIcon());
            }
            if (null != headsearchview) {
                headsearchview.setBackgroundColor(ThemeUtil.getTitleBgColor());
            }

            if (null != createforumtext) {
                createforumtext.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
            }
        }
    }

    @Override
    public void setBannerView(List<BannerBean> bannerBeans) {
        // A null or empty list hides both the pager and the dots. The dots are built for any
        // non-empty list but are only made visible for two or more banners; for example, 3 banners
        // give a visible pager and three dots with the first one highlighted.
        if (bannerBeans != null && bannerBeans.size() > 0) {
            bannerViewPager.setVisibility(View.VISIBLE);
            // A new adapter is made on each call, replacing the one onDestroy would release.
            bannerAdapter = new ForumDiscoveryBannerAdapter(getContext(), bannerBeans, onBannerClick);
            bannerViewPager.setAdapter(bannerAdapter);
            if (bannerBeans.size() > 1) {
                indicatorLayout.setVisibility(View.VISIBLE);
            }
            setBannerPoints(indicatorLayout, bannerBeans.size());
        } else {
            bannerViewPager.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoNetView() {
        mNoNetView.setVisibility(View.VISIBLE);
    }

    @Override
    public void LoadCompleted() {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void refresh() {
        forumAdapter.notifyDataSetChanged();
    }

    private ImageView[] indicators;
    private void setBannerPoints(LinearLayout indicatorLayout, int size){
        // Rebuilds all dots from scratch and resets the highlighted index to 0, so that
        // setBannerIndicator never reads an index from an older, longer array.
        indicators = new ImageView[size];
        mIndicatorPosition = 0;
        indicatorLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding = ScreenUtil.dp2px(7);
        //圆点
        for (int i = 0; i < size; i++) {
            // getContext returns the activity, which is null when the fragment is detached, and
            // then no dots are added.
            if(getContext() != null){
                View view = LayoutInflater.from(getContext()).inflate(R.layout.forum_banner_view, null);
                indicators[i] = (ImageView) view.findViewById(R.id.image_indicator);
                // The shared params object keeps the left margin once it is set, and each dot gets
                // its own copy. With size 3, dot 0 has no margin and dots 1 and 2 each have a 7dp
                // left margin.
                if(i != 0){
                    params.setMargins(padding,0,0,0);
                }
                indicators[i].setLayoutParams(new LinearLayout.LayoutParams(params));
                // Every dot starts with this drawable; setBannerIndicator gives the current one a
                // different drawable.
                indicators[i].setBackgroundResource(R.drawable.forum_icon_circle_point_checked);
                indicatorLayout.addView(view);
            }
        }
        setBannerIndicator(0);
    }

    private ViewPager.OnPageChangeListener onBannerPageChange = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setBannerIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private int mIndicatorPosition = 0;

    private void setBannerIndicator(int position){
        // Returns at once before any banners are loaded or after onDestroy has cleared the array.
        if (indicators == null || indicators.length == 0){
            return;
        }
        // Wraps positions from the pager onto the dot count; for example, position 7 with 3 dots
        // selects dot 1.
        position = position % indicators.length;
        // The old dot is reset before the new one is set, so selecting the same dot again leaves
        // it highlighted.
        indicators[mIndicatorPosition]
                .setBackgroundResource(R.drawable.forum_icon_circle_point_checked);
        indicators[position].setBackgroundResource(R.drawable.forum_wallet_point_blue);
        mIndicatorPosition = position;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backbtn) {
            if(null != getActivity()){
                getActivity().finish();
            }

        } else if (view.getId() == R.id.createforumtext) {
            if (null != mPresenter) {
                mPresenter.CreateForum();
            }
        } else if (view.getId() == R.id.searchview) {
            if (null != mPresenter) {
                mPresenter.JumpSearchModule();
            }
        } else if (view.getId() == R.id.tv_reload) {
            // This reload fetches both banners and the list, unlike the pull-down refresh, which
            // fetches only the list.
            mPresenter.getBannerData();
            mPresenter.getForumListData();
        }
    }

    private ForumDiscoveryBannerAdapter bannerAdapter;

    /**
     * 适配器 item跳转
     */
    private ForumBasicOnClickListener onBannerClick = new ForumBasicOnClickListener() {
        @Override
        public void onViewClick(View view) {
            // Only views tagged with a BannerBean that has a non-empty app url start a jump; the
            // app id is turned into a string by concatenation.
            Object tag = view.getTag();
            if (tag instanceof BannerBean) {
                if (null == mPresenter) {
                    return;
                }
                BannerBean banner = (BannerBean) tag;
                if (TextUtils.isEmpty(banner.getAppUrl()))
                    return;
                mPresenter.jumpHtml(banner.getAppUrl(), banner.getAppId() + "",mFeedId);
            }
        }
    };

    private final int FIX_TAB_SIZE = 3;

    @Override
    public boolean isShowLoading() {
        return super.isShowLoading();
    }

    @Override
    public void showLoadingDialog(boolean canCanel) {
        super.showLoadingDialog(canCanel);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void setPresenter(JForumDiscoveryContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        // Returns the activity, so this is null whenever the fragment is not attached.
        return getActivity();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The tapped row's item is looked up in the adapter by its position, and the forum is
        // opened with an empty first argument.
        TNPGroupListOutput.TNPGroupOutput bean = forumAdapter.getItem(position);
        if (null != bean) {
            mPresenter.EnterIntoForum("", bean.getFeedId());
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        mPresenter.getForumListData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        indicators = null;
        if (bannerAdapter != null) {
            bannerAdapter.onDestory();
            bannerAdapter = null;
        }
        onBannerPageChange = null;
        onBannerClick = null;
        viewPagerAdapter = null;
    }

    private ForumDiscoveryViewPagerAdapter viewPagerAdapter;

}
