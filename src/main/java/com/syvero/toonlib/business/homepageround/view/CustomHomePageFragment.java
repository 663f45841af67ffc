/*
 * Builds the home page: a vertical list of app groups inside a pull-to-refresh scroll view, under
 * a search bar whose backdrop fades in as the page scrolls. The fragment creates its own
 * presenter, sends user actions to it, and receives page data, weather, background and approval
 * status back through the view-contract callbacks. Boolean flags record why the page is being
 * shown again, such as a click that left it, a return from H5 auth, or a tap on the "全部" item, so
 * onShow can reload, refresh auth, or do nothing. isRefush decides whether userRegister registers
 * the virtual-card SDK user.
 */
package com.syvero.toonlib.business.homepageround.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.HomepageDataRAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.business.homepageround.bean.ScrollContentBean;
import com.syvero.toonlib.business.homepageround.bean.ToplineBean;
import com.syvero.toonlib.business.homepageround.bean.VirtualCardSdkBean;
import com.syvero.toonlib.business.homepageround.contract.CustomHomePageContract;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.presenter.CustomHomePagePresenter;
import com.syvero.toonlib.business.homepageround.util.DensityUtil;
import com.syvero.toonlib.business.homepageround.util.HSensorsUtils;
import com.syvero.toonlib.business.homepageround.util.ViewUtil;
import com.syvero.toonlib.business.homepageround.util.VirtualCardHelper;
import com.syvero.toonlib.business.homepageround.widget.BetterRecyclerView;
import com.syvero.toonlib.business.homepageround.widget.HomePtrClassicFrameLayout;
import com.syvero.toonlib.business.homepageround.widget.JHomeLoadingDialog;
import com.syvero.toonlib.db.FirstPageInfo;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class CustomHomePageFragment extends BaseFragment implements CustomHomePageContract.View, View.OnClickListener {
    private ImageView iv_background;
    private ImageView searchIcon;
    private LinearLayoutManager hpLayoutManager;
    private TextView cityText;
    private View searchRlBg;
    private View searchRl;
    private View topview;
    private NestedScrollView scrollView;
    private HomepageDataRAdapter hpAdapter;
    private BetterRecyclerView mc_hplist;
    private HomePtrClassicFrameLayout mPtrFrame;
    private CustomHomePageContract.Presenter presenter;
    private JHomeLoadingDialog loadingDialog;
    private LifeLayoutOperator lifeLayoutOperator;
    private AuthLayoutOperator authLayoutOperator;
    private TextView tv_Search;
    private View search_view;
    private View searchLineview;
    private View searchBarBg;
    private boolean isFromH5ForAuth = false;
    private boolean isNormalClick = false;
    private boolean isAllServerClick = false;
    /**
     * Starts true; item clicks, search, pull-to-refresh and returning from auth clear it, and
     * userRegister sets it back to true after each call, so one clear skips exactly one
     * registration.
     */
    private boolean isRefush = true;
    /**
     * Stays true until onCreateContentView finishes, then follows onHiddenChanged; onShow does
     * nothing while it is true.
     */
    private boolean isHideFragment = true;

    /**
     * Handed to the adapter, so every list tap ends up here; each handler calls the presenter and
     * sets the flag that tells the next onShow what happened.
     */
    OnItemClickAPP onItemClickAPP = new OnItemClickAPP() {
        @Override
        public void onitemClick(FirstPageInfo fpi) {
            if (fpi == null)
                return;
            isRefush = false;
            // Only the item titled "全部" opens the more-apps page with group 0 and marks
            // isAllServerClick; any other item marks isNormalClick, so the next onShow skips the
            // reload.
            if (!TextUtils.isEmpty(fpi.getAppTitle()) && fpi.getAppTitle().equals("全部")) {
                presenter.JumpmoreApp(0);
                isAllServerClick = true;
            } else {
                presenter.ListViewItemClick(fpi);
                isNormalClick = true;
            }
        }

        @Override
        public void onitemLongClick() {

        }

        @Override
        public void OnClickMyCard() {

        }

        @Override
        public void scrollContentClick(ScrollContentBean item) {
            // Concatenating with "" always yields a String for the URL, while the id is turned
            // into a string only when present, so a missing id reaches the presenter as null.
            presenter.jumpHtml(item.getUrl() + "", item.getId() != null ? item.getId() + "" : null, 0, item.getTitle());

        }

        @Override
        public void onItemMore(int groupId) {
            presenter.JumpmoreApp(groupId);

        }

        @Override
        public void onToplineClick(ToplineBean bean) {
            // Marked as a normal click so coming back from the topline target does not reload the
            // page.
            isNormalClick = true;
            presenter.jumpToplineClick(bean);
        }

        @Override
        public void onNoticeClick(NoticeItem bean) {
            isNormalClick = true;
            presenter.jumpNoticeClick(bean);
        }
    };

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // The base header container is hidden and no Header is returned, because the page draws
        // its own search bar.
        container.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mDivideLine.setVisibility(View.GONE);
            setHeaderVisibility(View.GONE);
        }
        // This is the only place presenter is assigned, since setPresenter is empty; it must exist
        // before initView because AuthLayoutOperator receives it.
        presenter = new CustomHomePagePresenter(this, getActivity());
        // The e-card SDK starts once the presenter listens for its start.
        new VirtualCardHelper().init(getContext());
        View view = View.inflate(getContext(), R.layout.activity_custom_newhomepage, null);

        mc_hplist = (BetterRecyclerView) view.findViewById(R.id.mc_hplist);
        hpLayoutManager = new LinearLayoutManager(getContext());
        hpLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 设置布局样式
        mc_hplist.setLayoutManager(hpLayoutManager);
        hpAdapter = new HomepageDataRAdapter(getContext(), onItemClickAPP);
        mc_hplist.setAdapter(hpAdapter);
        // With nested scrolling off, the list scrolls as part of the NestedScrollView, whose
        // scroll events drive the search-bar fade and the pull-to-refresh check.
        mc_hplist.setNestedScrollingEnabled(false);

        // initView must run before refreshView, which attaches handlers to mPtrFrame, scrollView
        // and topview; clearing isHideFragment last lets onShow start working.
        initView(view);
        initOnClick();
        refreshView();
        presenter.setRefreshFrameReceiver();
        isHideFragment = false;
        return view;
    }


    private void initView(View view) {
        tv_Search = (TextView) view.findViewById(R.id.search_text);
        search_view = view.findViewById(R.id.search_view);
        searchLineview = view.findViewById(R.id.lineview);
        searchRlBg = view.findViewById(R.id.search_rl_bg);
        searchBarBg = view.findViewById(R.id.search_bar_bg);
        searchRl = view.findViewById(R.id.searh_rl);
        searchIcon = (ImageView) view.findViewById(R.id.search_icon);
        cityText = (TextView) view.findViewById(R.id.city_text);
        iv_background = (ImageView) view.findViewById(R.id.iv_background);
        mPtrFrame = (HomePtrClassicFrameLayout) view.findViewById(R.id.rotate_header_web_view_frame);
        scrollView = (NestedScrollView) view.findViewById(R.id.nested_scroll_view);
        topview = view.findViewById(R.id.topview);
        // topview takes focus here, and its on-screen position is also the reference the scroll
        // listener measures.
        topview.setFocusable(true);
        topview.setFocusableInTouchMode(true);
        topview.requestFocus();
        authLayoutOperator = new AuthLayoutOperator(getActivity(), presenter, this, view, null);
        lifeLayoutOperator = new LifeLayoutOperator(getActivity(), view, view, mPtrFrame, iv_background);
        // The status-bar strip gets its height through the LayoutParams type of its parent; with
        // any parent other than RelativeLayout or FrameLayout the height is left unchanged.
        if (searchBarBg.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchBarBg.getLayoutParams();
            layoutParams.height = DensityUtil.getStatusBarHeight(getContext());
            searchBarBg.setLayoutParams(layoutParams);
        } else if (searchBarBg.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) searchBarBg.getLayoutParams();
            layoutParams.height = DensityUtil.getStatusBarHeight(getContext());
            searchBarBg.setLayoutParams(layoutParams);
        }
        // Both backdrops start fully transparent, which matches what the scroll listener shows at
        // the top of the page.
        searchBarBg.setAlpha(0);
        searchRlBg.setAlpha(0);
    }

    private void refreshView() {
        DensityUtil.dip2px(getContext(), 273);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when scrollView itself, not the content view the frame
                // passes in, can no longer scroll up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refresh clears isRefush, so the next userRegister call skips
                // registration, and then reloads through onShow(false, false).
                isRefush = false;
                presenter.onShow(false, false);
            }
        });
        // Fade distance in pixels: 67dp, for example 201px at a density of 3.
        final int oldY = DensityUtil.dip2px(getContext(), 67);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] location = new int[2];
                topview.getLocationOnScreen(location);
                // Negating topview's screen Y gives how far it has scrolled above the top of the
                // screen; a view at y = -40 gives locY = 40, and a view still below the top gives
                // a negative value.
                int locY = -location[1];
                // Both branches below 5px show the fully transparent, light state, so tiny offsets
                // near the top do not tint the bar.
                if (locY < 0) {//如果scrollview第二屏位置向上移动,但是没有完全恢复
                    searchRl.setBackgroundResource(R.drawable.custom_notapprove_bg);
                    searchRlBg.setAlpha(0);
                    searchBarBg.setAlpha(0);
                    ViewUtil.turnWhiteToBlaceColor(cityText, searchLineview, tv_Search, searchIcon, 0);
                } else if (locY < 5) {//如果scrollview第二屏的位置已经恢复到首次显示的位置
                    searchRl.setBackgroundResource(R.drawable.custom_notapprove_bg);
                    searchRlBg.setAlpha(0);
                    searchBarBg.setAlpha(0);
                    ViewUtil.turnWhiteToBlaceColor(cityText, searchLineview, tv_Search, searchIcon, 0);
                } else if (locY < oldY) {
                    // The fade is linear; with oldY = 201 and locY = 150, progress is about 0.746,
                    // so the backdrops get alpha 0.746 and, being past 0.5, the bar switches to
                    // the moved background.
                    float progress = new Float(locY) / new Float(oldY);
                    searchRlBg.setAlpha(progress);
                    searchBarBg.setAlpha(progress);
                    ViewUtil.turnWhiteToBlaceColor(cityText, searchLineview, tv_Search, searchIcon, progress);
                    if (progress > 0.5f) {
                        searchRl.setBackgroundResource(R.drawable.custom_notapprove_move_bg);
                    } else {
                        searchRl.setBackgroundResource(R.drawable.custom_notapprove_bg);
                    }
                } else {//如果scrollview第二屏的位置不在首次显示的位置
                    searchRl.setBackgroundResource(R.drawable.custom_notapprove_move_bg);
                    searchRlBg.setAlpha(1);
                    searchBarBg.setAlpha(1);
                    ViewUtil.turnWhiteToBlaceColor(cityText, searchLineview, tv_Search, searchIcon, 1);
                }
                // A top margin of -locY shifts the background image up by the scrolled distance so
                // it moves with the content; a negative locY pushes it down instead. The
                // LayoutParams cast depends on the parent type, as in initView.
                if (iv_background.getParent() instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) iv_background.getLayoutParams();
                    param.setMargins(0, -locY, 0, 0);
                    iv_background.setLayoutParams(param);
                } else if (iv_background.getParent() instanceof FrameLayout) {
                    FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) iv_background.getLayoutParams();
                    param.setMargins(0, -locY, 0, 0);
                    iv_background.setLayoutParams(param);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Keeps onShow from reloading while another tab covers this fragment.
        isHideFragment = hidden;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Checks run in order: a return from auth refreshes approval data, a normal click only
        // clears its flag without reloading, and any other case reloads with onShow(true, true).
        // Logging and sensor data are sent on every visible show.
        if (!isHideFragment) {
            if (presenter != null) {
                if (isFromH5ForAuth) {//判断是否认证成功之后需要返回信息
                    isFromH5ForAuth = false;
                    // Clearing isRefush here makes the next userRegister call skip registration,
                    // as it does after a pull refresh.
                    isRefush = false;
                    presenter.updateAuthStatus();
                    presenter.getUserApproveInfo();
                } else if (isNormalClick) {
                    isNormalClick = false;
                } else if (isAllServerClick) {
                    presenter.onShow(true, true);
                    isAllServerClick = false;
                } else {
                    presenter.onShow(true, true);
                }
            }
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "ZY0001", null, null, "4");
            HSensorsUtils.sendHomepageSensorsData();
        }
    }

    private void initOnClick() {
        search_view.setOnClickListener(this);
    }

    @Override
    public void setPresenter(CustomHomePageContract.Presenter presenter) {

    }

    @Override
    public void setHeadViewBack(BackgroundBean back) {
        lifeLayoutOperator.setHeadViewBack(back);
    }

    @Override
    public void onTabClick() {
        super.onTabClick();
        HSensorsUtils.sendHomepageSensorsData();
    }


    @Override
    public void setUserApproveStatus(TNPUserNewAuditInfo approveinfo) {
        authLayoutOperator.setUserApproveStatus(approveinfo);
        // The approval view is updated first, then the presenter decides from the same info
        // whether to show a guide.
        presenter.showGuideIfNecessary(approveinfo);
    }

    @Override
    public void setUserApproveUpgrade(TNPUserNewAuditStatus userstatus) {
        authLayoutOperator.setUserApproveUpgrade(userstatus);
    }

    @Override
    public void setFirstPageInfo(HomePageResponse data) {
        List<AppGroupsBean> list = data.getAppGroups();
        // App groups, special groups and roll data from one response replace what the adapter
        // shows, all in one call.
        hpAdapter.setList(list, data.getSpecialGroups(), data.getRollDatas());
    }

    @Override
    public void setWeatherInfo(LifeBean lifeBean) {
        lifeLayoutOperator.setWeatherInfo(lifeBean);
    }

    @Override
    public void userRegister(String toonNum) {
        // Registration needs both isRefush and an SDK user; isRefush is reset to true afterwards
        // whether or not registration ran.
        if (isRefush && VirtualCardSdkBean.getInstance().getSdkUser() != null) {
            new VirtualCardHelper().userRegister(VirtualCardSdkBean.getInstance().getSdkUser(), toonNum);
        }
        isRefush = true;
    }

    @Override
    public void setFromH5ForAuth(boolean isAuth) {
        this.isFromH5ForAuth = isAuth;
    }

    @Override
    public void setRefush(boolean isRefush) {
        this.isRefush = isRefush;
    }

    @Override
    public void showLoadingDialogs(boolean isshow) {
        // The dialog is created on first use and reused by later calls.
        if (loadingDialog == null) loadingDialog = new JHomeLoadingDialog(getContext());
        loadingDialog.show();
    }

    @Override
    public void dismissLoadingDialogs() {
        // Dismisses only a dialog that exists and is showing, so calling this before any show does
        // nothing.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void ApproveingRemind() {
        ToastUtil.showTextViewPrompt(getString(R.string.statusb));
    }

    @Override
    public void ShownetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.net_error));
    }

    @Override
    public void setNavSearchHint(String hint) {
        // An empty or null hint keeps the text the search bar already shows.
        if (!TextUtils.isEmpty(hint))
            tv_Search.setText(hint);
    }

    @Override
    public void refreshComplete() {
        // mPtrFrame is null until initView runs, so completion calls made before that are ignored.
        if (mPtrFrame != null)
            mPtrFrame.refreshComplete();
    }

    @Override
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message))
            ToastUtil.showTextViewPrompt(message);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_view) {
            presenter.JumpSearch();
            // Marked as a normal click, with isRefush cleared, so returning from search neither
            // reloads the page nor registers the SDK user.
            isNormalClick = true;
            isRefush = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK results with request code 1 or 1102 are passed to the auth layout;
            // all other results are dropped.
            if (requestCode == 1 || requestCode == 1102) {
                //认证
                authLayoutOperator.onActivity(requestCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown, and only if onCreateContentView
        // created it.
        if (presenter != null)
            presenter.onDestroyPresenter();
    }

}
