/*
 * Shows one company card as a workbench page. The layout holds two versions of the card fields: a
 * single-line version and a two-line-title version. The constructor creates a presenter bound to
 * this view. `loadData` then asks the presenter to fetch the card, and the presenter calls back
 * into the `show*` methods to fill both versions. `showTitle` picks the visible version and sets
 * `isTitle2Line`, which `showCardPhone` and `showCardEmail` read later, so the title has to be
 * shown before phone and email. Clicks on the panel, QR area, settings area and arrow go to the
 * presenter, and `finishPage` releases the presenter and views.
 */
package com.syvero.toon.business.workbench.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.business.workbench.bean.WorkBenchIntentBean;
import com.syvero.toon.business.workbench.contact.CompanyCardContract;
import com.syvero.toon.business.workbench.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.business.workbench.presenter.CompanyCardPresenter;
import com.syvero.toon.business.workbench.router.FeedModuleRouter;
import com.syvero.toon.business.workbench.utils.PluginClickListener;
import com.syvero.toon.business.workbench.utils.WorkbenchCustomiztaionUtils;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ConvertImageUrlUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.workbench.R;

import java.util.HashMap;
import java.util.List;

public class CompanyCardPageView extends BasePageView implements CompanyCardContract.View, View.OnClickListener {
    private String mFeedId;
    private ShapeImageView sImageView;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvCardNo;
    /**
     * Options for the card background image: the default drawable is shown while loading and when
     * the URL is empty or fails. Images are cached in memory and on disk, decoded as RGB_565 and
     * requested in webp format.
     */
    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.bg_workbench_default_background)
            .showImageForEmptyUri(R.drawable.bg_workbench_default_background)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .showImageOnFail(R.drawable.bg_workbench_default_background).cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
            .considerExifParams(true).imageScaleType(ToonImageScaleType.EXACTLY).setFormat(".webp").build();
    private View cardSetting;
    private TextView tvCardPhone;
    private TextView tvCardEmail;
    private View ivWorkBenchQR;

    private TextView tvTitlePhone;
    private TextView tvTitleEmail;
    /**
     * The four row containers that `handleAppData` fills, in order from first to fourth.
     */
    private LinearLayout[] appArrays;
    private CompanyCardContract.Presenter mPresenter;
    /**
     * Kept from the last non-empty `showAppPluginData` call so the arrow click can rebuild the
     * full app adapter later.
     */
    private List<?> mAppList;
    private AdapterView.OnItemClickListener mListener;
    private RelativeLayout rlPanel;
    private ImageView viewShadow;
    private View rootView;
    /**
     * The host's shared grid, also handed to the base class. It gets this card's adapter only
     * while this card's feed is the current one.
     */
    private GridView billInfoOriginal;
    private View phoneLayout;
    private View emailLayout;
    private ImageView ivSetting;
    /**
     * The views from here to `phoneValue` form the two-line-title version, which is made visible
     * only when the title overflows.
     */
    private TextView title0;
    private TextView title1;
    private TextView subTitle;
    private TextView cardNoKey;
    private TextView cardNoValue;
    private TextView emailKey;
    private TextView emailValue;
    private TextView phoneKey;
    private TextView phoneValue;

    /**
     * Set to true the first time a title splits. Nothing here sets it back to false, so later
     * titles that fit stay in the two-line version.
     */
    private boolean isTitle2Line = false;
    /**
     * The presenter is created before `initView`, so the callbacks it makes always find a
     * presenter and views in place.
     */
    public CompanyCardPageView(Context context, GridView appList, CustomViewPager viewPager, String pageFeedId,
                               TextView headBillTv, View toLeftView, ImageView ivSwitchMultiple) {
        super(context, headBillTv, toLeftView, ivSwitchMultiple, appList);
        this.mFeedId = pageFeedId;
        this.mViewPager = viewPager;
        this.billInfoOriginal = appList;
        this.mPresenter = new CompanyCardPresenter(this);
        initView();
    }

    @Override
    public void initView() {
        // Inflated without a parent; the host attaches it through `getView`.
        rootView = View.inflate(mContext, R.layout.item_view_workbench_company_common, null);
        // The root takes focus when built, including in touch mode.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        sImageView = (ShapeImageView) rootView.findViewById(R.id.siv_head);
        rlPanel = (RelativeLayout) rootView.findViewById(R.id.rl_panel);
        tvTitle = (TextView) rootView.findViewById(R.id.workbench_card_name);
        tvSubtitle = (TextView) rootView.findViewById(R.id.workbench_card_subtitle);
        tvCardNo = (TextView) rootView.findViewById(R.id.workbench_card_no);
        ivBackgroundView = (ImageView) rootView.findViewById(R.id.iv_card_bg);
        rlPaneAnim = (LinearLayout) rootView.findViewById(R.id.rl_panel_anim);
        viewShadow = (ImageView) rootView.findViewById(R.id.shadow_background);
        ivLoading = (ImageView) rootView.findViewById(R.id.iv_workbench_loading);
        cardSetting = rootView.findViewById(R.id.v_setting_click_area);
        tvCardPhone = (TextView) rootView.findViewById(R.id.tv_workbench_staff_phone);
        tvCardEmail = (TextView) rootView.findViewById(R.id.tv_workbench_staff_email);
        ivWorkBenchQR = rootView.findViewById(R.id.v_qrcode_click_area);
        llArrows = (LinearLayout) rootView.findViewById(R.id.ll_arrow);
        tvTitlePhone = (TextView) rootView.findViewById(R.id.tv_workbench_staff_title_phone);
        tvTitleEmail = (TextView) rootView.findViewById(R.id.tv_workbench_staff_title_email);
        ivSetting = (ImageView) rootView.findViewById(R.id.iv_workbench_setting);

        phoneLayout = rootView.findViewById(R.id.ll_phone);
        emailLayout = rootView.findViewById(R.id.ll_email);
        title0 = (TextView) rootView.findViewById(R.id.workbench_card_name0);
        title1 = (TextView) rootView.findViewById(R.id.workbench_card_name1);
        subTitle = (TextView) rootView.findViewById(R.id.workbench_card_subtitle0);
        cardNoKey = (TextView) rootView.findViewById(R.id.workbench_card_no_key);
        cardNoValue = (TextView) rootView.findViewById(R.id.workbench_card_no_value);
        emailKey = (TextView) rootView.findViewById(R.id.tv_workbench_staff_email_key);
        emailValue = (TextView) rootView.findViewById(R.id.tv_workbench_staff_email_value);
        phoneKey = (TextView) rootView.findViewById(R.id.tv_workbench_staff_phone_key);
        phoneValue = (TextView) rootView.findViewById(R.id.tv_workbench_staff_phone_value);


        llAppArea = (LinearLayout) rootView.findViewById(R.id.ll_app_area);
        LinearLayout llAppFirst = (LinearLayout) llAppArea.findViewById(R.id.ll_app_first);
        LinearLayout llAppSecond = (LinearLayout) llAppArea.findViewById(R.id.ll_app_second);
        LinearLayout llAppThird = (LinearLayout) llAppArea.findViewById(R.id.ll_app_third);
        LinearLayout llAppFouth = (LinearLayout) llAppArea.findViewById(R.id.ll_app_fouth);
        // The array order decides which row container `handleAppData` fills first.
        appArrays = new LinearLayout[]{llAppFirst, llAppSecond, llAppThird, llAppFouth};
        initCustom();
        getScreenInit(ivBackgroundView);
        getScreenInit(viewShadow);

        // Listeners are attached only after every view has been looked up, because `setListener`
        // dereferences them.
        setListener();
        setInitView();
    }

    protected void initCustom() {
        WorkbenchCustomiztaionUtils.customizationViewRes(ivSetting, "m22", R.drawable.workbench_setting_icon);
    }

    private void setInitView() {
        // The arrow stays hidden until `showAppPluginData` receives at least four apps.
        llArrows.setVisibility(View.GONE);
        sImageView.setBorderColor(mContext.getResources().getColor(R.color.c20));
    }

    @Override
    public void loadData(String pageFeedId, WorkbenchDismissCallBack workbenchDismissCallBack, boolean isNeedToDefault) {
        super.loadData(pageFeedId, workbenchDismissCallBack, isNeedToDefault);
        mPresenter.updateCardData(pageFeedId, workbenchDismissCallBack, isNeedToDefault);
    }

    private void setListener() {
        rlPanel.setOnClickListener(this);
        ivWorkBenchQR.setOnClickListener(this);
        cardSetting.setOnClickListener(this);
        llArrows.setOnClickListener(this);
        sImageView.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void showAvatar(String feedId, String url) {
        new FeedModuleRouter().showAvatar(null, "2", url, sImageView, null, "_600_600_90_0");
    }

    @Override
    public void showTitle(String title) {
        // A null or empty title leaves both title versions as they were.
        if (!TextUtils.isEmpty(title)) {
            // A title that fits goes on line one of the two-line layout too, which an earlier
            // title may have split the card into.
            title0.setText(title);
            title1.setVisibility(View.GONE);
            // Split the title over two lines once its prefix gets wider than the available space
            int maxWidth = ScreenUtil.widthPixels - ScreenUtil.dp2px(171.0F);
            TextPaint textPaint = tvTitle.getPaint();
            // The first prefix that overflows, the whole title included, ends with the character
            // that crossed the width: line one stops before it and line two starts with it.
            for (int i = 1; i <= title.length(); i ++) {
                String tempTitle0 = title.substring(0, i);
                float value = textPaint.measureText(tempTitle0);
                if (value > maxWidth) {
                    isTitle2Line = true;
                    tempTitle0 = title.substring(0, i - 1);
                    String tempTitle1 = title.substring(i - 1, title.length());
                    title0.setText(tempTitle0);
                    title1.setText(tempTitle1);
                    // The single-line fields are hidden and the two-line fields are shown. The
                    // phone and email values show in both layouts once set.
                    tvTitle.setVisibility(View.GONE);
                    tvSubtitle.setVisibility(View.GONE);
                    tvCardNo.setVisibility(View.GONE);
                    emailLayout.setVisibility(View.GONE);
                    phoneLayout.setVisibility(View.GONE);

                    title0.setVisibility(View.VISIBLE);
                    title1.setVisibility(View.VISIBLE);
                    subTitle.setVisibility(View.VISIBLE);
                    cardNoKey.setVisibility(View.VISIBLE);
                    cardNoValue.setVisibility(View.VISIBLE);
                    emailKey.setVisibility(View.VISIBLE);
                    emailValue.setVisibility(View.VISIBLE);
                    phoneKey.setVisibility(View.VISIBLE);
                    phoneValue.setVisibility(View.VISIBLE);
                    break;
                }
            }
            // The single-line view always keeps the full title, even when it is hidden.
            tvTitle.setText(title);
        }
    }

    @Override
    public void showSubtitle(String subtitle) {
        // A null subtitle becomes an empty string, so both versions are cleared instead of keeping
        // an older subtitle.
        if (subtitle == null) {
            subtitle = "";
        }
        tvSubtitle.setText(subtitle);
        subTitle.setText(subtitle);
    }

    @Override
    public void showCardNo(String cardNo) {
        // The single-line view joins a short label and the number into one text. The two-line
        // version puts a longer label and the value in separate views.
        tvCardNo.setText(this.getContext().getString(R.string.company_card_number_short) + cardNo);
        cardNoKey.setText(this.getContext().getString(R.string.company_card_number));
        cardNoValue.setText(cardNo);
    }

    @Override
    public void showCardPhone(HashMap<Integer, String> maps) {
        // The separate phone label belongs to the single-line layout. The two-line layout labels
        // the number with `phoneKey`, so this depends on `showTitle` having run first.
        if (!isTitle2Line) {
            tvTitlePhone.setVisibility(View.VISIBLE);
        }
        // The same map entry fills both versions.
        tvCardPhone.setText(maps.get(58));
        phoneKey.setText(this.getContext().getString(R.string.company_phone_key));
        phoneValue.setText(maps.get(58));
    }

    @Override
    public void showCardEmail(HashMap<Integer, String> maps) {
        // Same rule as for the phone: the label is shown only when the title did not split.
        if (!isTitle2Line) {
            tvTitleEmail.setVisibility(View.VISIBLE);
        }
        tvCardEmail.setText(maps.get(59));
        emailKey.setText(this.getContext().getString(R.string.company_email_key));
        emailValue.setText(maps.get(59));
    }

    @Override
    public void showBackground(String url) {
        // The URL gets a size suffix before it is loaded with the background options.
        ToonImageLoader.getInstance().displayImage(ConvertImageUrlUtil.convertUrlByExpress(url, "_700_700_90_0"),
                ivBackgroundView, options);
    }

    @Override
    public void setAnimationStatus() {
        // Hides the loading indicator; a null check guards the lookup done in `initView`.
        if (ivLoading != null) {
            ivLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAppPluginData(List<?> data, AdapterView.OnItemClickListener listener) {
        // A null or empty list is ignored, and the previous apps, listener and arrow state stay as
        // they were.
        if (data != null && data.size() > 0) {
            mAppList = data;
            mListener = listener;
            // The grid is shared by all pages, so only the page whose feed is current may set its
            // adapter and click listener. Other pages fill only their own rows.
            if (TextUtils.equals(mFeedId, workBenchHomeView.getCurrentFeedId())) {
                billInfoOriginal.setAdapter(mPresenter.showAppPluginData(mAppList, false));
                billInfoOriginal.setOnItemClickListener(mListener);
            }
            // The listener is cast to `PluginClickListener`, so a listener of any other type fails
            // here.
            handleAppData(data, appArrays, (PluginClickListener) listener);
            // Four or more apps show the arrow that opens the full list.
            if (data.size() >= 4) {
                llArrows.setVisibility(View.VISIBLE);
            } else {
                llArrows.setVisibility(View.GONE);
            }
            // Once apps arrive, the loading indicator is removed.
            setAnimationStatus();
        }
    }

    @Override
    public void refresh(WorkBenchIntentBean intentBean) {
        mPresenter.refresh(intentBean);
    }

    /**
     * Left empty: the presenter is fixed in the constructor and is not replaced through this
     * callback.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onClick(View v) {
        // Each click area maps to one presenter action. The avatar is registered too, but no
        // branch here matches it.
        if (v.getId() == R.id.rl_panel) {
            mPresenter.openCardBrief();
        } else if (v.getId() == R.id.v_setting_click_area) {
            mPresenter.openCardSetting(3);
        } else if (v.getId() == R.id.v_qrcode_click_area) {
            mPresenter.openQRCode();
        } else if (v.getId() == R.id.ll_arrow) {
            // The arrow becomes visible only after a list of four or more apps has been stored, so
            // `mAppList` is set by the time it can be clicked.
            showMoreApp(mPresenter.showAppPluginData(mAppList, false), mListener);
        }
    }

    @Override
    public void finishPage() {
        // Data is cleared before the presenter reference is dropped. After this, `loadData`,
        // `refresh` and clicks dereference `mPresenter`, so they must not run again, and `getView`
        // returns null.
        mPresenter.clearData();
        mPresenter = null;
        sImageView = null;
        mFeedId = null;
        rootView = null;
    }


}
