/*
 * Home fragment for the news feed in an MVP arrangement. It creates a ToplinePresenter, inflates a
 * layout holding a pull-to-refresh frame, a nested scroll view with the header and the
 * RecyclerView, an empty view and a floating search bar. The presenter drives the screen through
 * the view methods here: it fills the list, banner and header and toggles the empty page. Pull
 * gestures and empty-page clicks go back to the presenter. On pull-down results, the first item of
 * show type 9 is split out as the banner. While scrolling, the header's position fades the search
 * bar from transparent to opaque.
 */
package com.syvero.topline.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.rxevent.RefreshIndicatorEvent;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.topline.R;
import com.syvero.topline.adapter.ToplineNewsMainAdapter;
import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.contract.ToplineContract;
import com.syvero.topline.presenter.ToplinePresenter;
import com.syvero.topline.util.DensityUtil;
import com.syvero.topline.util.TransitionUtils;
import com.syvero.topline.util.ViewUtils;
import com.syvero.topline.widget.CusPtrClassicFrameLayout;
import com.syvero.topline.widget.ToplineEmptyView;
import com.syvero.topline.widget.ToplinePtrClassicHeader;
import com.syvero.topline.widget.ptr.PtrDefaultHandler2;
import com.syvero.topline.widget.ptr.PtrFrameLayout;

import java.util.Iterator;
import java.util.List;

/**
 * 资讯home页面实现
 *
 */
public class ToplineFragment extends BaseFragment implements ToplineContract.View,
		View.OnClickListener{

	/*
	 * header layout
	 */
	private ToplineHeaderLayoutOperator toplineHeaderLayoutOperator;
	/**
	 * Passed to the presenter's initData as the tab to load.
	 */
	private String tabCode = "news";//该fragment对应的二级导航code（新闻,机构）
	private LinearLayoutManager hpLayoutManager;
	private ToplineNewsMainAdapter mAdapter;

	private ToplineEmptyView emptyView;
	/**
	 * Starts true, so the page counts as empty until hideEmptyView runs; IsEmptyPage reports this
	 * flag.
	 */
	private boolean isEmpty = true;

	private CusPtrClassicFrameLayout mPtrfView;
	private RecyclerView mRecyclerView;

	private ToplineContract.Presenter mPresenter;

	private View headView;

	private NestedScrollView mNestedScrollView;

	private View toplineSearch;
	private View searchBg;
	private View searchBarBg;
	private View searchLine;
	private TextView searchTv;
	private ImageView searchIv;
	private View searchRl;

	@Override
	protected Header onCreateHeader(RelativeLayout container) {
		Header.Builder mBuilder = new Header.Builder(getActivity(), container);
		Header mHeader = mBuilder.build();
		// The base header is hidden; this screen draws its own search bar instead.
		mHeader.hideHeader();
		return mHeader;
	}

	@Override
	public void updateTrendsMessage(RefreshIndicatorEvent event) {
		toplineHeaderLayoutOperator.updateTrendsMessage(event);
	}

	@Override
	public Activity getCurrentActivity() {
		return getActivity();
	}

	@Override
	protected View onCreateContentView() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTopOverlayVisibility(View.GONE);
			mDivideLine.setVisibility(View.GONE);
		}
		// The presenter must exist before setListView, because the adapter is built with
		// mPresenter.getListener().
		mPresenter = new ToplinePresenter(this);

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.topline_fragmen_old_view, null);
		setListView(view);
		initSearch(view);
		// Runs after setListView because it reads headView, mRecyclerView and mPtrfView, which are
		// assigned there.
		setHeadView();
		setOnClickListener();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load starts only after the content view and header operator are built.
		mPresenter.initData(tabCode);
	}

	private void setListView(View view) {
		emptyView = (ToplineEmptyView) view.findViewById(R.id.topline_empty_view);
		mPtrfView = (CusPtrClassicFrameLayout) view.findViewById(R.id.topline_ptr);

		mNestedScrollView = (NestedScrollView) view.findViewById(R.id.nested_scroll_view);

		mRecyclerView = (RecyclerView) view.findViewById(R.id.topline_rv);
		hpLayoutManager = new LinearLayoutManager(getContext());
		hpLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(hpLayoutManager);
		headView = view.findViewById(R.id.topview);
		mAdapter = new ToplineNewsMainAdapter(getContext(), mPresenter.getListener());
		mRecyclerView.setAdapter(mAdapter);
		// Nested scrolling is off, so the list scrolls together with the header inside the
		// NestedScrollView rather than on its own.
		mRecyclerView.setNestedScrollingEnabled(false);
		// BOTH enables pull-down and pull-up: pull-down calls pullDownList(false) and pull-up
		// calls pullUpList.
		mPtrfView.setMode(PtrFrameLayout.Mode.BOTH);
		mPtrfView.setPtrHandler(new PtrDefaultHandler2() {

			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				mPresenter.pullUpList();
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				mPresenter.pullDownList(false);
			}
		});
		mPtrfView.setRefreshState(new ToplinePtrClassicHeader.RefreshState() {
			@Override
			public void onUIRefreshPrepare() {
				// The floating search bar is hidden only for a header (pull-down) gesture and is
				// shown again in onUIReset.
				if (mPtrfView.getPtrIndicator().isHeader()) {
					toplineSearch.setVisibility(View.GONE);
				}
			}

			@Override
			public void onUIRefreshBegin() {

			}

			@Override
			public void onUIRefreshComplete() {

			}

			@Override
			public void onUIReset() {
				if (mPtrfView.getPtrIndicator().isHeader()) {
					toplineSearch.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	/**
	 * 初始化搜索
	 */
	private void initSearch(View view) {
		toplineSearch = view.findViewById(R.id.topline_search);
		searchBg = view.findViewById(R.id.search_bg);
		searchBarBg = view.findViewById(R.id.search_bar_bg);
		searchRl = view.findViewById(R.id.search_rl);
		searchLine = view.findViewById(R.id.search_line);
		searchIv = (ImageView) view.findViewById(R.id.search_icon);
		searchTv = (TextView) view.findViewById(R.id.search_text);
		// All three backgrounds start transparent, which matches the at-top state of the scroll
		// listener below.
		searchBg.setAlpha(0);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchBarBg.getLayoutParams();
		// The strip behind the status bar is sized to the status bar height read at runtime.
		layoutParams.height = DensityUtil.getStatusBarHeight(getContext());
		searchBarBg.setLayoutParams(layoutParams);
		searchBarBg.setAlpha(0);
		searchLine.setAlpha(0);
		// Pixel distance over which the search bar fades from transparent to opaque.
		final int oldY = getResources().getDimensionPixelOffset(R.dimen.dimen_67);
		mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				int[] location = new int[2];
				headView.getLocationOnScreen(location);
				// locY is how far the header's top has moved above the screen top. It is negative
				// while the header sits lower; for example, a header drawn at screen y 120 gives
				// -120.
				int locY = -location[1] ;
				//处于头部
				if (locY < 0) {
					searchRl.setBackgroundResource(R.drawable.topline_search_bg);
					searchBg.setAlpha(0);
					searchBarBg.setAlpha(0);
					searchLine.setAlpha(0);
					ViewUtils.turnWhiteToBlaceColor(searchTv,searchIv,0);
				} else if (locY < 5) {
					searchRl.setBackgroundResource(R.drawable.topline_search_bg);
					searchBg.setAlpha(0);
					searchBarBg.setAlpha(0);
					searchLine.setAlpha(0);
					ViewUtils.turnWhiteToBlaceColor(searchTv,searchIv,0);
				} else if (locY < oldY) {
					float progress = new Float(locY) / new Float(oldY);
					searchBg.setAlpha(progress);
					searchBarBg.setAlpha(progress);
					searchLine.setAlpha(progress);
					ViewUtils.turnWhiteToBlaceColor(searchTv, searchIv,progress);
					if (progress > 0.6f) {
						searchRl.setBackgroundResource(R.drawable.topline_search_move_bg);
					} else {
						searchRl.setBackgroundResource(R.drawable.topline_search_bg);
					}
				} else {
					// Past oldY everything is fully opaque and the moving background is fixed.
					searchBg.setAlpha(1);
					searchBarBg.setAlpha(1);
					searchLine.setAlpha(1);
					ViewUtils.turnWhiteToBlaceColor(searchTv, searchIv,1);
					searchRl.setBackgroundResource(R.drawable.topline_search_move_bg);
				}
			}
		});
	}

	private void setHeadView() {
		// header
		toplineHeaderLayoutOperator = new ToplineHeaderLayoutOperator(getActivity(), headView, mRecyclerView, mPtrfView);
	}

	private void setOnClickListener() {
		searchRl.setOnClickListener(this);
		emptyView.getEmptyImg().setOnClickListener(this);
	}

	@Override
	protected void onShow() {
		super.onShow();
	}

	@Override
	public void showLoadDialog() {
		// The dialog call is posted through headView with a 10 ms delay instead of running at
		// once; dismissLoadDialog and refreshComplete follow the same pattern.
		headView.postDelayed(new Runnable() {
			@Override
			public void run() {
				showLoadingDialog(true);
			}
		}, 10);
	}

	@Override
	public void dismissLoadDialog() {
		headView.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
			}
		}, 10);
	}

	@Override
	public void updateList(List<TrendsHomePageListItem> mDataList) {
		// Unlike the two-argument overload, this passes the list on unchanged, with no banner
		// extraction.
		mAdapter.update(mDataList);
	}

	@Override
	public void updateList(List<TrendsHomePageListItem> mDataList, boolean mIsDown) {
		updateData(mDataList, mIsDown);
	}

	@Override
	public void updateBanner(TrendsHomePageListItem bean) {
		toplineHeaderLayoutOperator.setBannerUpdate(bean);
	}

	@Override
	public void updateHeader(List<ToplineHeaderBean> list) {
		toplineHeaderLayoutOperator.updateHeader(list);
	}

	@Override
	public void refreshComplete() {
		mPtrfView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPtrfView.refreshComplete();
			}
		},10);
	}

	@Override
	public void hideEmptyView() {
		isEmpty = false;
		// The empty view and the refresh frame are shown one at a time, and isEmpty records which
		// one is visible.
		emptyView.setVisibility(View.GONE);
		mPtrfView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showEmtpyView(int emtpyType) {
		isEmpty = true;
		mPtrfView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showSnackbar() {
		// Both hint toggles run 20 ms later through emptyView's queue.
		emptyView.postDelayed(new Runnable() {
			@Override
			public void run() {
				emptyView.setEmptyHintRLVisibility();
			}
		}, 20);
	}

	@Override
	public void hideSnackbar() {
		emptyView.postDelayed(new Runnable() {
			@Override
			public void run() {
				emptyView.setEmptyHintRLGone();
			}
		}, 20);
	}

	@Override
	public boolean IsEmptyPage() {
		return isEmpty;
	}

	@Override
	public void updateOnlyData(List<TrendsHomePageListItem> mDataList) {
		mAdapter.updateLikeCommentList(mDataList);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mPresenter != null) {
			// The presenter is released and cleared, so a later onActivityResult skips forwarding.
			mPresenter.onDestroyPresenter();
			mPresenter = null;
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mPresenter != null) {
			mPresenter.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void setPresenter(ToplineContract.Presenter presenter) {
			 // Replaces the presenter built in onCreateContentView; the adapter keeps the listener
			 // it received at creation.
			 mPresenter = presenter;
	}

	/**
	 * 从列表中取出banner项（showType为9），其余更新到列表
	 *
	 * @param list 请求到的资讯列表
	 * @param mIsDown 是否是下拉刷新（true：下拉刷新，false：上拉加载）
	 */
	private void updateData(List<TrendsHomePageListItem> list, boolean mIsDown) {
		// A null list leaves both the list and the banner untouched.
		if (list != null) {
			TrendsHomePageListItem banner = null;
			Iterator<TrendsHomePageListItem> it = list.iterator();
			while (it.hasNext()) {
				TrendsHomePageListItem bean = it.next();
				// Only the first show type 9 item is removed, and it is taken from the caller's
				// own list. For example, [A(1), B(9), C(9)] gives banner B and list [A, C]. Every
				// item's getTrends() must be non-null.
				if (bean.getTrends().getShowType() == 9) {
					banner = bean;
					it.remove();
					break;
				}
			}
			mAdapter.update(list);
			// On pull-up any extracted banner is discarded. On pull-down updateBanner runs even
			// when no type 9 item was found, passing null.
			if (mIsDown) {
				updateBanner(banner);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Clicks are routed by view id: the search row opens search, and the empty page id
		// triggers pullDownList(true).
		if (id == R.id.search_rl) {
			//跳转到搜索
			TransitionUtils.openSearchNoticeActivity(getActivity(),
					"bigSearchNoticeHome", "-1", 1);
		} else if (id == R.id.topline_empty) {
			mPresenter.pullDownList(true);
		}
	}

	public void scrollTop() {
		// Posted so the jump to the top runs after any pending layout of the scroll view.
		mNestedScrollView.post(new Runnable() {
			@Override
			public void run() {
				mNestedScrollView.fullScroll(View.FOCUS_UP);
			}
		});
	}

	@Override
	protected int statusBarColorMode() {
		// Status bar mode value handed to the base fragment.
		return 3;
	}
}
