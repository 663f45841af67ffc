/*
 * Shows a company's card page as a zoomable list: a header holding the card (name, subtitle, card
 * number, phone, email, QR code, avatar, operator buttons and an app grid), with the company's
 * trends feed as the list rows. onCreate reads the visited and visitor feed ids from the
 * arguments. onCreateContentView then builds the views and creates FrameCompanyPresenter with this
 * fragment as its view, whose show* methods fill the header. When enabled, it also starts a trends
 * presenter that shares the list, refresh layout and adapter, and then attaches the header and
 * listeners. Clicks and grid taps go to the company presenter, and onDestroy releases both
 * presenters and adapters.
 */
package com.syvero.toon.business.frame.view.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.adapter.FrameTrendsAdapter;
import com.syvero.content.bean.TrendsHomePageListItem;
import com.syvero.content.contract.TrendsFrameContract;
import com.syvero.content.presenter.TrendsFramePresenter;
import com.syvero.customization.ToonConfigs;
import com.syvero.db.dao.entity.BubbleDetail;
import com.syvero.frame.R;
import com.syvero.toon.business.frame.adapter.MyFrameAppPluginAdapter;
import com.syvero.toon.business.frame.contract.FrameCompanyContract;
import com.syvero.toon.business.frame.presenter.FrameCompanyPresenter;
import com.syvero.toon.business.frame.utils.FrameCustomiztaionUtils;
import com.syvero.toon.common.base.RootActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.RefreshLoadLayout;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.skin.SkinResourcesManager;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.CardModuleRouterFrame;

import java.util.HashMap;
import java.util.List;

/**
 * Implements the company contract's View; the fields below are split between the header card, the
 * operator buttons and the trends list.
 */
public class FrameCompanyFragment extends FrameBaseFragment implements FrameCompanyContract.View {

    protected FrameCompanyContract.Presenter mPresenter;

    protected View rootView;
    protected RelativeLayout rlRoot;
    protected ZoomListView listView;
    protected TrendsFrameContract.Presenter mTrendsPresenter;

    protected View mHeadView;
    protected DisplayMetrics metric;
    protected RelativeLayout mPanelLayout;

    protected TextView mailKey;
    protected TextView phoneKey;
    protected TextView mailKey0;
    protected TextView phoneKey0;
    protected TextView tvCompanySubtitle;
    protected TextView tvCompanySubtitle0;
    protected ImageView qrcodeImage;
    protected TextView mCardNoTextView;
    protected TextView mPhoneTextView;
    protected TextView mEmailTextView;
    protected TextView mCardNoTextViewKey;
    protected TextView mCardNoTextViewValue;
    protected TextView mPhoneTextView0;
    protected TextView mEmailTextView0;

    protected View mCommunicateView;
    protected View mPhoneView;
    protected View mEmailView;
    protected View mExchangeView;
    /**
     * Feed id of the card being viewed, read from the "beVisitFeedId" argument and handed to both
     * presenters.
     */
    protected String beVisitFeedId;
    /**
     * Feed id of the viewer. onCreate replaces it with the user's own relation feed id when it is
     * missing or invalid, so later code sees the normalized value.
     */
    protected String visitFeedId;
    /**
     * Aspect from the CommonConfig.ASPECT argument, defaulting to 1; only passed on to loadData.
     */
    protected int mAspect;
    protected FrameTrendsAdapter mAdapter;
    protected TextView tvCompanyName;
    protected TextView tvCompanyName0;
    protected TextView tvCompanyName1;
    /**
     * Operator buttons inside the header; their containers (mCommunicateView and the others) are
     * what showOperatorButton shows or hides.
     */
    public CustomOperatorView tvCommunicate, tvOtherPhone, tvOtherEmail, tvExchange;
    protected RefreshLoadLayout mRefreshListView;
    protected ImageView viewShadow;
    /**
     * Set on the first showCompanyName call, so invalidateHeadLayout runs at most once per
     * fragment.
     */
    protected boolean mIsUpdateTop = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both ids stay null and mAspect stays 0; loadData then receives those
        // values unchanged.
        Bundle b = getArguments();
        if (b != null) {
            beVisitFeedId = b.getString("beVisitFeedId");
            visitFeedId = b.getString("visitFeedId");
            mAspect = b.getInt(CommonConfig.ASPECT, 1);
            // The viewer id counts as invalid when it is empty, "-1", the literal text "null", or
            // starts with "-". For example "-42" is replaced by the relation id for beVisitFeedId,
            // while "123" is kept.
            if (TextUtils.isEmpty(visitFeedId) || "-1".equals(visitFeedId) || "null".equals(visitFeedId) || visitFeedId.startsWith("-")) {//无有效访问者feedId时，取自己的关系feedId
                visitFeedId = new CardModuleRouterFrame().getMyRelationFeedId(beVisitFeedId);
            }
        }
    }

    @Override
    protected Header onCreateHeader(RelativeLayout parent) {
        return createViewHeader(parent);
    }

    @Override
    protected View onCreateContentView() {
        // Order matters here: initView must create listView and mRefreshListView before
        // initTrendsPresenter hands them over, and initTrendsPresenter creates mAdapter before
        // initRecyclerView sets it on the list.
        rootView = initView();
        // Both the base header and the activity's top placeholder are hidden, leaving only the
        // title bar from fragment_frame_company.
        setHeaderVisibility(View.GONE);
        ((RootActivity) getActivity()).setTopPlaceholderVisibility(View.GONE);
        mPresenter = new FrameCompanyPresenter(this);
        mPresenter.registerReceiver();
        // The presenter gets the already normalized visitor id, so the card loads for the relation
        // id when the argument was invalid.
        mPresenter.loadData(visitFeedId, beVisitFeedId, mAspect);
        //包含动态
        if (ToonConfigs.getInstance().getBoolean("compatible_trends", true)) {
            initTrendsPresenter();
            mTrendsPresenter.initData();
        }
        initRecyclerView();
        setOnClickListener();
        return rootView;
    }


    /**
     * 初始化界面
     */
    protected View initView() {
        //创建视图
        rootView = View.inflate(getContext(), R.layout.fragment_frame_company, null);
        // Some targets (mCenterLayout, mHeadAvatarView, mTitleTextView, mBackView, mMoreTextView,
        // vBack, vEdit, vHead) are fields of the base fragment, filled here from the root layout.
        rlRoot = (RelativeLayout) rootView.findViewById(R.id.ll_root);
        mRefreshListView = (RefreshLoadLayout) rootView.findViewById(R.id.pull_company_frame);
        mCenterLayout = (RelativeLayout) rootView.findViewById(R.id.rl_center_item);
        mHeadAvatarView = (ShapeImageView) rootView.findViewById(R.id.siv_head_small);
        mTitleTextView = (TextView) rootView.findViewById(R.id.tv_head_title);
        mBackView = (ImageView) rootView.findViewById(R.id.iv_back);
        mMoreTextView = (ImageView) rootView.findViewById(R.id.iv_more_text);
        mTitleTextView.setTextColor(ThemeUtil.getTitleTxtColor());
        // The vertical "more" icon is tinted with skin color "c20", and the title text uses the
        // theme title color.
        mMoreTextView.setImageDrawable(ThemeUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.common_dot_more_white_vertical_new), SkinResourcesManager.getInstance().getColor("c20")));
        vBack = rootView.findViewById(R.id.v_back);
        mBackView.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
        vEdit = rootView.findViewById(R.id.v_more);
        vHead = rootView.findViewById(R.id.rl_head);
        vHead.setBackgroundColor(ThemeUtil.getTitleBgColor());
        // The title bar starts fully transparent over the card background; setHeaderView later
        // receives the scroll height reported by the ZoomListView.
        vHead.setAlpha(0);
        //listView
        listView = (ZoomListView) rootView.findViewById(R.id.id_content_view);
        //headView
        mHeadView = View.inflate(getContext(), R.layout.fragment_frame_header_company, null);
        mBackgroundView = (ImageView) mHeadView.findViewById(R.id.iv_card_bg);
        viewShadow = (ImageView) mHeadView.findViewById(R.id.shadow_background);
        // The background and its shadow get identical sizes, so the shadow covers the full
        // zoomable image.
        getScreenInit(mBackgroundView);
        getScreenInit(viewShadow);

        mPanelLayout = (RelativeLayout) mHeadView.findViewById(R.id.rl_panel);
        mAvatarView = (ShapeImageView) mHeadView.findViewById(R.id.lv_card_person_avatar);
        // Two parallel sets of card views exist: the plain ones (tvCompanyName, mPhoneTextView,
        // phoneKey, …) and the "0"/"1" ones. showCompanyName switches to the second set when the
        // name needs two lines, and the show* methods write to both sets.
        tvCompanyName = (TextView) mHeadView.findViewById(R.id.tv_card_person_name);
        tvCompanyName0 = (TextView) mHeadView.findViewById(R.id.tv_card_person_name0);
        tvCompanyName1 = (TextView) mHeadView.findViewById(R.id.tv_card_person_name1);
        mailKey = (TextView) mHeadView.findViewById(R.id.ll_card_staff_email_key);
        phoneKey = (TextView) mHeadView.findViewById(R.id.ll_card_staff_phone_key);
        mailKey0 = (TextView) mHeadView.findViewById(R.id.ll_card_staff_email_key0);
        phoneKey0 = (TextView) mHeadView.findViewById(R.id.ll_card_staff_phone_key0);
        tvCompanySubtitle = (TextView) mHeadView.findViewById(R.id.tv_card_person_subtitle);
        tvCompanySubtitle0 = (TextView) mHeadView.findViewById(R.id.tv_card_person_subtitle0);
        qrcodeImage = (ImageView) mHeadView.findViewById(R.id.iv_card_person_qr);
        mCardNoTextView = (TextView) mHeadView.findViewById(R.id.tv_card_person_no);
        mPhoneTextView = (TextView) mHeadView.findViewById(R.id.tv_card_staff_phone);
        mEmailTextView = (TextView) mHeadView.findViewById(R.id.tv_card_staff_email);
        mCardNoTextViewKey = (TextView) mHeadView.findViewById(R.id.tv_card_person_no_key);
        mCardNoTextViewValue = (TextView) mHeadView.findViewById(R.id.tv_card_person_no_value);
        mPhoneTextView0 = (TextView) mHeadView.findViewById(R.id.tv_card_staff_phone0);
        mEmailTextView0 = (TextView) mHeadView.findViewById(R.id.tv_card_staff_email0);

        mCommunicateView = mHeadView.findViewById(R.id.view_communicate);
        mPhoneView = mHeadView.findViewById(R.id.view_phone);
        mEmailView = mHeadView.findViewById(R.id.view_email);
        mExchangeView = mHeadView.findViewById(R.id.view_exchange);

        // All four button containers get the same customization call: transparent fill, with the
        // border color taken from the "31_1_button_border_normal_color" key and R.color.c3 passed
        // alongside.
        FrameCustomiztaionUtils.customizationViewStyle(mCommunicateView, "", 2, "", R.color.transparent, "",
                1, "31_1_button_border_normal_color", R.color.c3);
        FrameCustomiztaionUtils.customizationViewStyle(mPhoneView, "", 2, "", R.color.transparent, "",
                1, "31_1_button_border_normal_color", R.color.c3);
        FrameCustomiztaionUtils.customizationViewStyle(mEmailView, "", 2, "", R.color.transparent, "",
                1, "31_1_button_border_normal_color", R.color.c3);
        FrameCustomiztaionUtils.customizationViewStyle(mExchangeView, "", 2, "", R.color.transparent, "",
                1, "31_1_button_border_normal_color", R.color.c3);
        // Each CustomOperatorView gets its label from string resources. Only communicate and
        // exchange get customized icons and text colors here.
        tvCommunicate = (CustomOperatorView) mHeadView.findViewById(R.id.tv_communicate);
        tvCommunicate.setTextStr(getString(R.string.frame_communicate));
        setCommunicateColor();
        tvOtherPhone = (CustomOperatorView) mHeadView.findViewById(R.id.tv_other_phone);
        tvOtherPhone.setTextStr(getString(R.string.frame_phone));
        tvOtherEmail = (CustomOperatorView) mHeadView.findViewById(R.id.tv_other_email);
        tvOtherEmail.setTextStr(getString(R.string.frame_email));
        tvExchange = (CustomOperatorView) mHeadView.findViewById(R.id.tv_exchange);
        tvExchange.setTextStr(getString(R.string.frame_exchange_company));
        // The icons come from the customization keys "m176" and "m175", with the bundled blue
        // drawables passed alongside.
        FrameCustomiztaionUtils.customizationViewRes(tvCommunicate.getImageView(), "m176", R.drawable.icon_frame_operator_communicate_blue);
        FrameCustomiztaionUtils.customizationViewRes(tvExchange.getImageView(), "m175", R.drawable.icon_frame_operator_exchange_blue);
        setExchangeColor();
        // The app grid container, whose visibility is controlled by showPluginAndApp.
        mAppLayout = (RelativeLayout) mHeadView.findViewById(R.id.rl_register_plugins);
        mAppGridView = (NoScrollGridView) mHeadView.findViewById(R.id.gv_plugins_and_apps);
        return rootView;
    }

    /**
     * Applies the text color from the "31_1_button_text_normal_color" key to the communicate
     * label, with R.color.color_frame_button_text_enable passed alongside. It is public, so the
     * color can be reapplied after initView.
     */
    public void setCommunicateColor(){
        FrameCustomiztaionUtils.customizationTextConfig(tvCommunicate.getTextview(),
                "31_1_button_text_normal_color", R.color.color_frame_button_text_enable, null, 0);
    }

    /**
     * Same text color rule as setCommunicateColor, applied to the exchange label.
     */
    public void setExchangeColor(){
        FrameCustomiztaionUtils.customizationTextConfig(tvExchange.getTextview(),
                "31_1_button_text_normal_color", R.color.color_frame_button_text_enable, null, 0);
    }


    //初始化presenter
    protected void initTrendsPresenter() {
        // An anonymous view adapts the trends contract to this fragment. Loading dialogs, list
        // updates, the empty state and load completion are forwarded to the fragment's views, and
        // the remaining callbacks do nothing.
        mTrendsPresenter = new TrendsFramePresenter(new TrendsFrameContract.View() {

            @Override
            public void showLoadDialog() {
                showLoadingDialog(true);
            }

            @Override
            public void dismissLoadDialog() {
                dismissLoadingDialog();
            }

            @Override
            public void setPresenter(TrendsFrameContract.Presenter presenter) {

            }

            @Override
            public Activity getCurrentActivity() {
                // Both getCurrentActivity and getContext return the hosting activity, which is
                // null once the fragment is detached.
                return getActivity();
            }

            @Override
            public Context getContext() {
                return getActivity();
            }

            @Override
            public void updateList(List<TrendsHomePageListItem> list, boolean isRefresh) {
                // isRefresh is not consulted; the adapter receives the list exactly as the
                // presenter passes it.
                mAdapter.update(list);
            }

            @Override
            public void getCommentViewTop(int itemTop, int bottomHeight, View itemView) {

            }

            @Override
            public void showEmptyView() {
                // Turns off pull-to-refresh when there are no trends, leaving only the header card
                // on screen.
                mRefreshListView.setIsEnablePtr(false);
            }

            @Override
            public void hideEmptyView() {
            }

            @Override
            public void getOperationResult(boolean isSuccess, int operaType, String cardFeedId, List<TrendsHomePageListItem> data) {

            }

            @Override
            public void complete(boolean isRefresh) {
                // isRefresh is passed through, so the refresh layout can finish whichever of
                // refresh or load-more was running.
                mRefreshListView.finishLoad(isRefresh);
            }

            @Override
            public void noMoreData() {
            }
        });
        // Uses the ids normalized in onCreate, so trends are requested for the same viewer id as
        // the card.
        mTrendsPresenter.setFeedId(visitFeedId, beVisitFeedId);
        mTrendsPresenter.setRefreshView(mRefreshListView);
        mTrendsPresenter.setListView(listView);
        // The adapter is built with the presenter's listener and then given back to the presenter,
        // so the presenter has to exist before the adapter.
        mAdapter = new FrameTrendsAdapter(getActivity(), false, visitFeedId, mTrendsPresenter.getListener());
        mTrendsPresenter.setAdapter(mAdapter);
    }


    /**
     * 列表初始化
     */
    protected void initRecyclerView() {
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The header is added before setAdapter, which ListView requires on platform versions
        // before KitKat.
        listView.addHeaderView(mHeadView);
        // mBackgroundView was sized in getScreenInit, so that height is the resting size the zoom
        // starts from.
        listView.setZoomView(mBackgroundView);//zoom listView中的headView中的一部分
        mHeadView.setFocusable(true);
        mHeadView.setFocusableInTouchMode(true);
        mHeadView.requestFocus();
        // A divider height of 0 removes the gaps between the header and the trend rows.
        listView.setDividerHeight(0);
        FrameLayout.LayoutParams layoutParams_listView = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(layoutParams_listView);
        listView.setAdapter(mAdapter);
        // Only the STATE_LOADING_MORE state is acted on; pull-to-refresh and other state changes
        // are ignored here.
        mRefreshListView.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
            @Override
            public void onStateChanged(RefreshLoadLayout listview, int state, int oldState) {
                //上拉加载状态
                if (RefreshLoadLayout.STATE_LOADING_MORE == state) {
                    // The null check covers trends being disabled by config and the presenter
                    // being released in onDestroy.
                    if (mTrendsPresenter != null) {
                        mTrendsPresenter.getPullUpList();
                    }
                }
            }
        });
    }

    /**
     * Lets the trends presenter refresh each time the fragment is shown; nothing happens when
     * trends are off.
     */
    @Override
    public void onShow() {
        super.onShow();
        if (mTrendsPresenter != null) {
            mTrendsPresenter.onResume();
        }
    }

    /**
     * Every activity result is forwarded to the trends presenter only; the company presenter is
     * not told about results here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTrendsPresenter != null) {
            mTrendsPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 为图片笼统设置好的比例
     *
     * @param backgroundView
     */
    protected void getScreenInit(ImageView backgroundView) {
        // A new DisplayMetrics is filled on each call. The width becomes the screen width in
        // pixels and the height 300dp plus the status bar. For example, at density 3 with a 1080px
        // screen and a 72px status bar, that gives 1080 × 972. The view must already have layout
        // params, which its inflated parent layout supplies.
        metric = new DisplayMetrics();//设置尺寸
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        ViewGroup.LayoutParams lp = backgroundView.getLayoutParams();
        lp.width = metric.widthPixels;
        lp.height = ScreenUtil.dp2px(300) + ScreenUtil.getStatusBarHeight();
        backgroundView.setLayoutParams(lp);
    }

    /**
     * 设置点击事件
     */
    protected void setOnClickListener() {
        // Each behavior change of the zoom list passes the current height to the base fragment's
        // setHeaderView.
        listView.setOnBehaviorChangedListener(new ZoomListView.OnBehaviorChangedListener() {

            @Override
            public void onBehaviorChanged(int height) {
                setHeaderView(height);
            }
        });
        // The QR image, avatar, four operator buttons, back and more areas and the panel all share
        // this fragment's onClick. Grid taps go to onItemClick.
        qrcodeImage.setOnClickListener(this);
        mAvatarView.setOnClickListener(this);
        tvCommunicate.setOnClickListener(this);
        tvExchange.setOnClickListener(this);
        tvOtherPhone.setOnClickListener(this);
        tvOtherEmail.setOnClickListener(this);
        mAppGridView.setOnItemClickListener(this);
        vBack.setOnClickListener(this);
        vEdit.setOnClickListener(this);
        mPanelLayout.setOnClickListener(this);
    }

    /**
     * Each view id is tested in turn, and a given view matches at most one branch. The exchange
     * branch can return early.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lv_card_person_avatar) {
            mPresenter.openBigIcon();
        }
        // The back area saves presenter data before finishing the activity, the same step
        // onBackPress takes.
        if (v.getId() == R.id.v_back) {
            if (mPresenter != null) {
                mPresenter.saveData();
            }
            getActivity().finish();
        }
        if (v.getId() == R.id.iv_card_person_qr) {
            if (mPresenter != null) {
                mPresenter.skipToQRcodePage();
            }
        }
        if (v.getId() == R.id.v_more) {
            if (mPresenter != null) {
                mPresenter.onRightIconClick(rootView);
            }
        }
        if (v.getId() == R.id.tv_exchange) {
            if (mPresenter != null) {
                // Status 1 or 3 shows the blacklist_company prompt and status 4 shows the
                // byblacklist prompt. Either way the method returns without opening the exchange,
                // and any other value goes on to openExchangeCard.
                int isBlacklist = mPresenter.isBlackLIstStatus();
                if (isBlacklist == 1 || isBlacklist == 3) {
                    ToastUtil.showTextViewPrompt(getResources().getString(R.string.blacklist_company));
                    return;
                } else if (isBlacklist == 4) {
                    ToastUtil.showTextViewPrompt(getResources().getString(R.string.byblacklist));
                    return;
                }
                mPresenter.openExchangeCard();
            }
        }
        if (v.getId() == R.id.tv_communicate) {
            mPresenter.openCommunicate();
        }
        if (v.getId() == R.id.tv_other_phone) {
            mPresenter.openPhone();
        }
        if (v.getId() == R.id.tv_other_email) {
            mPresenter.openEmail();
        }
        // A tap anywhere on the card panel opens the company detail.
        if (v.getId() == R.id.rl_panel){
            mPresenter.openDetail();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selected item and the adapter's bubble list are passed together. The cast means the
        // grid's adapter must be a MyFrameAppPluginAdapter.
        if (parent.getId() == R.id.gv_plugins_and_apps) {
            mPresenter.openAppOrLink(parent.getAdapter().getItem(position), ((MyFrameAppPluginAdapter) parent.getAdapter()).getBubbleList());
        }
    }

    @Override
    public void showPhone(String phone) {
        // An empty phone leaves both phone views and the label as they were; only the two-line
        // set's label phoneKey0 is set from resources.
        if (!TextUtils.isEmpty(phone)) {
            mPhoneTextView.setText(phone);
            mPhoneTextView0.setText(phone);
            phoneKey0.setText(getContext().getString(R.string.company_frame_phone));

        }
    }

    @Override
    public void showMail(String mail) {
        // Same rule as showPhone: an empty mail changes nothing, otherwise both email views and
        // the mailKey0 label are filled.
        if (!TextUtils.isEmpty(mail)) {
            mEmailTextView.setText(mail);
            mEmailTextView0.setText(mail);
            mailKey0.setText(getContext().getString(R.string.company_frame_email_receive));
        }
    }

    @Override
    public void showCompanyName(String name) {
        // On Lollipop and later, the head layout is invalidated on the first name update only. The
        // flag is set even on older versions, so the check is skipped from then on.
        if (!mIsUpdateTop) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                invalidateHeadLayout();
            }
            mIsUpdateTop = true;
        }
        if (!TextUtils.isEmpty(name)) {
            //名字显示宽度
            int nameMaxWidth = ScreenUtil.widthPixels - ScreenUtil.dp2px(125);
            TextPaint paint = tvCompanyName.getPaint();
            // Prefixes of growing length are measured until one is wider than nameMaxWidth. With a
            // 1080px screen at density 3, nameMaxWidth is 1080 − 375 = 705. If the first 10
            // characters measure 720px, then i = 10: the single-line views are hidden, the first
            // 10 characters go to tvCompanyName0 and the rest to tvCompanyName1. Only prefixes up
            // to length − 1 are measured. If none exceeds the width, the single-line layout stays.
            for (int i = 1; i < name.length(); i++) {
                String companyName1 = name.substring(0, i);
                float textPaintWidth = paint.measureText(companyName1);
                if (textPaintWidth > nameMaxWidth) {
                    tvCompanyName.setVisibility(View.GONE);
                    tvCompanySubtitle.setVisibility(View.GONE);
                    mPhoneTextView.setVisibility(View.GONE);
                    mEmailTextView.setVisibility(View.GONE);
                    mCardNoTextView.setVisibility(View.GONE);
                    mailKey.setVisibility(View.GONE);
                    phoneKey.setVisibility(View.GONE);
                    tvCompanyName0.setVisibility(View.VISIBLE);
                    tvCompanyName1.setVisibility(View.VISIBLE);
                    tvCompanySubtitle0.setVisibility(View.VISIBLE);
                    mPhoneTextView0.setVisibility(View.VISIBLE);
                    mEmailTextView0.setVisibility(View.VISIBLE);
                    mCardNoTextViewKey.setVisibility(View.VISIBLE);
                    mCardNoTextViewValue.setVisibility(View.VISIBLE);
                    mailKey0.setVisibility(View.VISIBLE);
                    phoneKey0.setVisibility(View.VISIBLE);
                    String companyName2 = name.substring(i, name.length());
                    tvCompanyName0.setText(companyName1);
                    tvCompanyName1.setText(companyName2);

                    break;
                }
            }
            // The full name is always set on the single-line view and the title bar, even when the
            // two-line views are showing.
            tvCompanyName.setText(name);
            mTitleTextView.setText(name);
        }
    }

    @Override
    public void showCompanyICON(String url) {
    }

    @Override
    public void showAvatar(String url) {
        // Both avatar methods pass the type "2" to the base display helpers.
        showAvatar2UI(url, "2");
    }

    @Override
    public void showSmallAvatar(String url) {
        showSmallAvatar2UI(url, "2");
    }

    @Override
    public void showIntroduction(String introduction) {
        // The introduction is written to both subtitle views unchecked, so null or empty text
        // clears them.
        tvCompanySubtitle.setText(introduction);
        tvCompanySubtitle0.setText(introduction);
    }

    @Override
    public void showCardNumber(String cardNumber) {
        // An empty value or the literal text "null" is ignored. Otherwise, the single-line view
        // shows the short label joined to the number, and the two-line set shows the key and the
        // value separately.
        if (!TextUtils.isEmpty(cardNumber) && !cardNumber.equals("null")) {
            mCardNoTextView.setText(getResources().getString(R.string.company_card_number_short) + cardNumber);
            mCardNoTextViewKey.setText(getResources().getString(R.string.company_card_number));
            mCardNoTextViewValue.setText(cardNumber);
        }
    }

    @Override
    public void showWaterMarkView(String waterMarkStr) {

    }

    @Override
    public void showHeadTitle(String title) {
        if (mHeader != null) {
            mHeader.setTitle(title);
        }
    }

    @Override
    public void showBigIcon(String url) {
        showBigIcon2UI(url);

    }

    @Override
    public void showPluginAndApp(List registerAppOrLink, HashMap<Long, BubbleDetail> map, int aspect) {
        // A null or empty list hides the whole app container; otherwise it is shown and the base
        // showPlugin2UI fills the grid.
        if (null != registerAppOrLink && registerAppOrLink.size() > 0) {
            mAppLayout.setVisibility(View.VISIBLE);
            showPlugin2UI(registerAppOrLink, map, aspect);
        } else {
            mAppLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOperatorButton(boolean isStranger, boolean isSimpleCompany, int contactExchangeMode, String communicateStatus, String visitCommunicateStatus) {
        // A stranger sees the exchange button and not phone, email or QR; communicate is shown
        // only when contactExchangeMode is 1. A non-stranger sees QR, communicate, phone and
        // email, and no exchange.
        if (isStranger) {
            if (contactExchangeMode == 1) {
                mCommunicateView.setVisibility(View.VISIBLE);
            } else {
                mCommunicateView.setVisibility(View.GONE);
            }
            mExchangeView.setVisibility(View.VISIBLE);
            mEmailView.setVisibility(View.GONE);
            mPhoneView.setVisibility(View.GONE);
            qrcodeImage.setVisibility(View.GONE);
        } else {
            qrcodeImage.setVisibility(View.VISIBLE);
            mCommunicateView.setVisibility(View.VISIBLE);
            mPhoneView.setVisibility(View.VISIBLE);
            mEmailView.setVisibility(View.VISIBLE);
            mExchangeView.setVisibility(View.GONE);
        }
        // A "0" in either status hides communicate after the branches above. For example, a
        // stranger with mode 1 and visitCommunicateStatus "0" ends with communicate hidden.
        if (TextUtils.equals("0", communicateStatus) || TextUtils.equals("0", visitCommunicateStatus)) {
            mCommunicateView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showTitleBar() {
        showTitleBar2UI();
    }

    @Override
    public void hideHead() {
        hideHead2UI();
    }

    @Override
    public void showOtherLink(HashMap<Integer, String> otherLinkMap) {
        // The phone and email operator buttons are passed, so the base helper fills them from the
        // link map.
        showOtherLink2UI(getContext(), otherLinkMap, tvOtherPhone, tvOtherEmail, 58, 59);
    }

    @Override
    public void showBackground(String backgroundId) {
        showOrgBackground2UI(backgroundId);
    }

    @Override
    public void setPresenter(FrameCompanyContract.Presenter presenter) {

    }

    @Override
    public void onDestroyView() {
        // The company presenter is told before the base class tears down the view hierarchy.
        mPresenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the ids, the app adapter and both presenters (each told to destroy itself
        // first), then drops view and adapter references before the base onDestroy.
        beVisitFeedId = null;
        visitFeedId = null;
        if (mAppAdapter != null) {
            mAppAdapter.clear();
            mAppAdapter = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        if (mTrendsPresenter != null) {
            mTrendsPresenter.onDestroyPresenter();
            mTrendsPresenter = null;
        }
        mAdapter = null;
        mAvatarView = null;
        tvCompanyName = null;
        tvCompanySubtitle = null;
        super.onDestroy();
    }

    @Override
    public boolean onBackPress() {
        // A system back press saves presenter data just like the back area, then lets the base
        // fragment decide whether the press is consumed.
        if (mPresenter != null) {
            mPresenter.saveData();
        }
        return super.onBackPress();
    }
}
