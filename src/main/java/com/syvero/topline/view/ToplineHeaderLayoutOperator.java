/*
 * Runs the header of a feed screen: an auto-rotating image banner whose selected page swaps a
 * background image, and a vertical list under it filled by ToplineHeaderAdapter. The constructor
 * finds and configures the views, wires the banner click, then builds the image options.
 * setBannerUpdate parses a trends item's JSON into at most five banner items and stores them in
 * mDataList. The page-select and click callbacks then look up items in that list by position. Taps
 * on list entries go through onItemClickAPP, which routes by type string and records statistics,
 * while updateHeader and updateTrendsMessage only forward to the adapter.
 */
package com.syvero.topline.view;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interact.mutual.InteractAssist;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.common.rxevent.RefreshIndicatorEvent;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.topline.R;
import com.syvero.topline.adapter.ToplineHeaderAdapter;
import com.syvero.topline.bean.AppServiceBean;
import com.syvero.topline.bean.HotTalkBean;
import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.bean.ToplineImageContentItem;
import com.syvero.topline.bean.ToplineMainListContent;
import com.syvero.topline.listener.OnItemClickAPP;
import com.syvero.topline.router.TrendsModuleRouter;
import com.syvero.topline.util.StatisticsUtils;
import com.syvero.topline.util.ToplineBannerUtil;
import com.syvero.topline.util.TransitionUtils;
import com.syvero.topline.widget.BetterRecyclerView;
import com.syvero.topline.widget.CusPtrClassicFrameLayout;
import com.syvero.topline.widget.banner.BannerTransFormer;
import com.syvero.topline.widget.banner.ToplineBanner;
import com.syvero.topline.widget.banner.ToplineBannerInageLoader;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ToplineHeaderLayoutOperator implements View.OnClickListener {

    /**
     * Used both as the view context and as the Activity that navigation helpers start screens
     * from.
     */
    private Activity context;
    private BetterRecyclerView headerRV;
    private ToplineHeaderAdapter toplineHeaderAdapter;
    private ToplineBanner banner;
    /**
     * Banner items currently shown; setBannerUpdate replaces it each time, and the banner
     * callbacks read it by page position.
     */
    private List<ToplineImageContentItem> mDataList;
    private ImageView bannerBg;
    private ToonDisplayImageConfig mOptions;//图片加载Options
    private CusPtrClassicFrameLayout mPtrfView;
    private RecyclerView mRecyclerView;

    public ToplineHeaderLayoutOperator(Activity context, View view, RecyclerView mRecyclerView, CusPtrClassicFrameLayout mPtrfView) {
        this.context = context;
        this.mRecyclerView = mRecyclerView;
        this.mPtrfView = mPtrfView;
        // mPtrfView must already be assigned here, because initView hands it to the banner as its
        // parent view.
        initView(view);
        initOnClick();
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.icon_topline_banner_bg)
                .showImageOnLoading(R.drawable.default_loading)
                .showImageOnFail(R.drawable.icon_topline_banner_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }


    private void initView(View view) {
        bannerBg = (ImageView) view.findViewById(R.id.topline_header_banner_bg);
        banner = (ToplineBanner) view.findViewById(R.id.topline_header_banner);
        // The banner receives the pull-to-refresh layout as its parent view.
        banner.setParentView(mPtrfView);
        banner.setBannerStyle(1);
        banner.setViewPagerIsScroll(true);
        banner.setImageLoader(new ToplineBannerInageLoader());
        banner.setPageTransformer(false,new BannerTransFormer(context));
        // Sets the auto-rotation delay between pages; style 1 and indicator gravity 6 above are
        // values passed as the banner expects them.
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Skips positions outside the current list. For example, if five items were
                // replaced by one, a late callback for position 3 does nothing instead of
                // throwing.
                if (mDataList != null && position < mDataList.size()) {
                    ToplineImageContentItem item = mDataList.get(position);
                    // TextUtils.isEmpty treats null and "" alike, so items without a background
                    // URL fall back to the default banner background drawable.
                    if (!TextUtils.isEmpty(item.getBackgroundImageUrl())) {
                        ToonImageLoader.getInstance().displayImage(item.getBackgroundImageUrl(), bannerBg, mOptions);
                    }else{
                        bannerBg.setImageResource(R.drawable.icon_topline_banner_bg);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Gives the banner a single placeholder item before any real data arrives.
        setBannerUpdate(null);

        headerRV = (BetterRecyclerView) view.findViewById(R.id.topline_header_rv);
        // Nested scrolling is turned off so this inner list does not join in nested scrolling with
        // the layouts around it.
        headerRV.setNestedScrollingEnabled(false);
        LinearLayoutManager hpLayoutManager = new LinearLayoutManager(context);
        hpLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        headerRV.setLayoutManager(hpLayoutManager);

        // onItemClickAPP is a field initializer, so it is already assigned before the constructor
        // body calls initView.
        toplineHeaderAdapter = new ToplineHeaderAdapter(context, onItemClickAPP);
        headerRV.setAdapter(toplineHeaderAdapter);
    }

    private void initOnClick() {
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (mDataList != null && position < mDataList.size()) {
                    ToplineImageContentItem item = mDataList.get(position);
                    // Banner type 3 opens a group by its id, and every other type opens the item's
                    // link URL; statistics are recorded for any in-range click.
                    switch (item.getBannerType()) {
                        case 3:
                            TransitionUtils.jumpGroup(context, null,item.getGroupId());
                            break;
                        default:
                            String url = item.getLinkUrl();
                            new ToplineBannerUtil().openUrl(url, context,null);
                            break;
                    }
                    StatisticsUtils.StatisticsHeadLines(item.getText(),item.getLinkUrl());
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Rebuilds mDataList from a trends item; a null bean leaves a one-item placeholder list. For
     * example, parsed media lists of 0, 3 and 7 items become 1, 3 and 5 banner items.
     */
    public void setBannerUpdate(TrendsHomePageListItem bean) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Clearing first means a null bean, or JSON without a media list, leaves an empty list
        // that is then padded with the placeholder below.
        mDataList.clear();
        if (null != bean) {
            ToplineMainListContent mInteractContent = new Gson().
                    fromJson(bean.getTrends().getRssContent(),
                            new TypeToken<ToplineMainListContent>() {
                            }.getType());
            if (mInteractContent != null && mInteractContent.getMediaList() != null) {
                // The parsed media list replaces the field outright rather than being copied into
                // the cleared list.
                mDataList = mInteractContent.getMediaList();
            }
        }

        if(mDataList.size()==0){
            ToplineImageContentItem imageContentItem = new ToplineImageContentItem();
            // An empty ToplineImageContentItem keeps the banner at one page, and its empty
            // background URL shows the default image.
            mDataList.add(imageContentItem);
        }
        if(mDataList.size()>5){
            // subList returns a view backed by the parsed list that holds its first five entries.
            mDataList = mDataList.subList(0,5);
        }
        banner.update(mDataList);
    }

    /**
     * Routes header list taps by type string. type must be non-null, since equals is called on it,
     * and a payload of the wrong class is ignored.
     */
    OnItemClickAPP onItemClickAPP = new OnItemClickAPP() {
        @Override
        public void onitemClick(String type, Object fpi) {
            if (type.equals("function-application")) {
                if (fpi instanceof AppServiceBean) {
                    AppServiceBean appServiceBean = (AppServiceBean) fpi;

                    // appIdentify 2 always opens the trends main screen. Otherwise applicationType
                    // 1 jumps to the app service with its details, 2 opens a group, and anything
                    // else opens appUrl.
                    if(appServiceBean.getAppIdentify() ==2){
                        new TrendsModuleRouter().openTrendsMainActivity(context);
                    }else{
                        switch (appServiceBean.getApplicationType()) {
                            case 1:
                                TransitionUtils.jumpAppService(context, appServiceBean.getAppId(), appServiceBean.getAppTitle(), appServiceBean.getAppUrl(), appServiceBean.getAppType(), appServiceBean.getAndroidUrl(), appServiceBean.getIsAuthentication());
                                break;
                            case 2:
                                TransitionUtils.jumpGroup(context, null, appServiceBean.getGroupId());
                                break;
                            default:
                                new ToplineBannerUtil().openUrl(appServiceBean.getAppUrl(), context,null);
                                break;
                        }
                    }
                    // Service statistics are recorded whichever branch above ran.
                    StatisticsUtils.StatisticsHeadService(appServiceBean);
                }
            } else if (type.equals("recommend-topic")) {
                if (fpi instanceof HotTalkBean) {
                    HotTalkBean hotTalkBean = (HotTalkBean) fpi;
                    InteractAssist.openTopicDetail(context, hotTalkBean.getSubjectsId());
                    StatisticsUtils.StatisticsHeadTopic(hotTalkBean.getSubjectsId(),hotTalkBean.getTopicName(),"");
                }
            }

        }
    };

    public void updateHeader(List<ToplineHeaderBean> list) {
        // Replaces the whole list shown in the header.
        toplineHeaderAdapter.setList(list);
    }

    public void updateTrendsMessage(RefreshIndicatorEvent event) {
        toplineHeaderAdapter.updateTrendsMessage(event);
    }
}
