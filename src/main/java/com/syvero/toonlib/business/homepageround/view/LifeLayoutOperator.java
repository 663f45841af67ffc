/*
 * Binds the home page header's weather widgets and its background image to data, and reacts to the
 * pull-to-refresh frame. The constructor stores the frame and the background image, finds the
 * weather views in the header, then registers two listeners on the frame. One listener stretches
 * the background image while the header is pulled down. The other starts the weather animation
 * when a refresh is about to run and stops or hides it when the header resets. setHeadViewBack
 * sets the weatherState that the start step checks, and setWeatherInfo fills the text, icon and
 * warning views.
 */
package com.syvero.toonlib.business.homepageround.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.citycore.util.AppDisplayHelper;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.util.DensityUtil;
import com.syvero.toonlib.business.homepageround.util.ViewUtil;
import com.syvero.toonlib.business.homepageround.widget.HomePtrClassicFrameLayout;
import com.syvero.toonlib.business.homepageround.widget.HomePtrClassicHeader;
import com.syvero.toonlib.business.homepageround.widget.weather.dust.DustWeatherView;
import com.syvero.toonlib.business.homepageround.widget.weather.rain.RainView;
import com.syvero.toonlib.business.homepageround.widget.weather.snow.SnowView;
import com.syvero.toonlib.business.homepageround.widget.weather.sunshine.SunShineView;

public class LifeLayoutOperator {

    private TextView weatherText;
    private ImageView weater_icon;
    private TextView weather_describe;
    private TextView limit_iconText;

    private Context context;
    private HomePtrClassicFrameLayout mPtrFrame;

    private ImageView iv_background;
    private TextView tv_weather_warn;

    private TranslateAnimation animationRight;
    private TranslateAnimation animationLeft;


    private int resBg = R.drawable.background_normal;
    private int resTt = R.drawable.tiantan;
    private String WeatherCode;


    /**
     * Starts at 1, so the refresh-prepare callback may animate before any background arrives;
     * setHeadViewBack replaces it with the bean's weather state, and 0 turns the start animation
     * off.
     */
    private int weatherState = 1;

    /**
     * Local drawable shown when setHeadViewBack gets an empty or null image URL.
     */
    private int backgroundRes = R.drawable.background_normal;
    private String backgroundUrl;
    /**
     * Fetched lazily as the shared ToonImageLoader instance by whichever setter first needs an
     * image.
     */
    private ToonImageLoader mImageLoader;
    /**
     * Animated weather view that the status listener drives; while it is null, both callbacks do
     * nothing.
     */
    private View weatherView;


    /**
     * Listeners are registered at once, so pull movement stretches the background even before
     * either setter has run.
     */
    public LifeLayoutOperator(Context context, View homeView, View headView, HomePtrClassicFrameLayout homePtrClassicFrameLayout,
                              ImageView headBackground) {
        this.context = context;
        mPtrFrame = homePtrClassicFrameLayout;
        iv_background = headBackground;
        animationRight = ViewUtil.getTransAnimRight();
        animationLeft = ViewUtil.getTransAnimLeft();

        // iv_background and mPtrFrame are assigned first because the listeners registered in
        // refreshView read them.
        initLifeView(headView);
        refreshView();
    }


    /**
     * An id missing from headView leaves its field null, and setWeatherInfo calls tv_weather_warn
     * and limit_iconText directly.
     */
    private void initLifeView(View view) {
        weatherText = view.findViewById(R.id.weatherText);
        weater_icon = view.findViewById(R.id.weater_icon);
        weather_describe = view.findViewById(R.id.weather_describe);
        limit_iconText = view.findViewById(R.id.limit_iconText);
        tv_weather_warn = view.findViewById(R.id.tv_weather_warn);
    }

    private void refreshView() {


        int mPosTopPull = DensityUtil.dip2px(context, 125);
        int mPosRightDown = DensityUtil
                .dip2px(context, 15);
        int mPosLeftDown = DensityUtil
                .dip2px(context, 8);

        //背景ImageView 原始高度  273dp   左右margin  0  下拉时 高度增加  图片下拉时 左右移动 margin
        int bgHeight = DensityUtil.dip2px(context, 273);
        int bgPaddingTop = DensityUtil.dip2px(context, 66);

        mPtrFrame.setUiChangeListener(new HomePtrClassicHeader.onUIChangeListener() {
            @Override
            public void currentPos(int posy) {
                // Zero and negative offsets leave the layout params as they are.
                if (posy > 0) {
                    // Half of the offset becomes a negative left margin and half a negative right
                    // margin, so the image spreads evenly on both sides.
                    int mPosBottom = posy / 2;
                    int i = posy / 5;
                    // The LayoutParams class depends on the parent, so a cast to the wrong type
                    // would throw. Parents other than RelativeLayout and FrameLayout leave the
                    // image unchanged.
                    if ((iv_background.getParent()) instanceof RelativeLayout) {
                        RelativeLayout.LayoutParams bgLp = (RelativeLayout.LayoutParams) iv_background.getLayoutParams();
                        bgLp.height = bgHeight + posy;
                        bgLp.setMargins(-mPosBottom,
                                0,
                                -mPosBottom,
                                0);
                        iv_background.setLayoutParams(bgLp);
                    }else if((iv_background.getParent()) instanceof FrameLayout){
                        FrameLayout.LayoutParams bgLp = (FrameLayout.LayoutParams) iv_background.getLayoutParams();
                        bgLp.height = bgHeight + posy;
                        bgLp.setMargins(-mPosBottom,
                                0,
                                -mPosBottom,
                                0);
                        iv_background.setLayoutParams(bgLp);
                    }
                }

            }
        });
        mPtrFrame.setStatusListener(new HomePtrClassicHeader.onStatusListener() {
            @Override
            public void onUIRefreshPrepare() {

                // A weatherState of 0 skips starting any animation, whatever kind of view is
                // attached.
                if (weatherState != 0 && weatherView != null) {
                    if (weatherView instanceof RainView) {
                        ((RainView) weatherView).startAnim();
                    } else if (weatherView instanceof SnowView) {
                        ((SnowView) weatherView).startAnim();
                    } else if (weatherView instanceof SunShineView) {
                        ((SunShineView) weatherView).startAnim();
                    } else if (weatherView instanceof DustWeatherView) {
                        ((DustWeatherView) weatherView).startAnim();
                    }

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

                // This step does not check weatherState. Rain and snow are flagged with
                // setMiss(true), while sunshine and dust are stopped with stopAnim.
                if (weatherView != null) {
                    if (weatherView instanceof RainView) {
                        ((RainView) weatherView).setMiss(true);
                    } else if (weatherView instanceof SnowView) {
                        ((SnowView) weatherView).setMiss(true);
                    } else if (weatherView instanceof SunShineView) {
                        ((SunShineView) weatherView).stopAnim();
                    } else if (weatherView instanceof DustWeatherView) {
                        ((DustWeatherView) weatherView).stopAnim();
                    }
                }
            }
        });

    }

    /**
     * A null bean leaves every view unchanged; otherwise each call overwrites the values set by
     * the previous one.
     */
    public void setWeatherInfo(LifeBean lifeBean) {
        if (lifeBean != null) {
            ViewUtil.setTexts(weatherText, lifeBean.getTemperature());
            // With an empty icon URL, the previously loaded icon stays in place.
            if (!TextUtils.isEmpty(lifeBean.getWeatherIcon())) {
                if (mImageLoader == null) {
                    mImageLoader = ToonImageLoader.getInstance();
                }
                mImageLoader.displayImage(lifeBean.getWeatherIcon(),weater_icon);
            }
            ViewUtil.setTexts(weather_describe, lifeBean.getWeather());
            // The banner is shown only when both the text and the URL are non-empty; otherwise it
            // is hidden, and its old click listener stays attached to the hidden view.
            if (!TextUtils.isEmpty(lifeBean.getWarningInfo()) && !TextUtils.isEmpty(lifeBean.getWarningInfoUrl())) {
                tv_weather_warn.setVisibility(View.VISIBLE);
                tv_weather_warn.setText(lifeBean.getWarningInfo());
                tv_weather_warn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click opens the URL of the bean bound at this call. It casts the
                        // view's context to Activity, so the header must be inflated with an
                        // Activity context.
                        AppDisplayHelper.openWebView((Activity) v.getContext(), lifeBean.getWarningInfoUrl());
                    }
                });
            } else {
                tv_weather_warn.setVisibility(View.GONE);
            }
            // Non-empty limit numbers are shown after a fixed label; otherwise a fixed no-limit
            // text replaces them.
            if (!TextUtils.isEmpty(lifeBean.getCarLimitNumbers())) {
                limit_iconText.setText("限行 " + lifeBean.getCarLimitNumbers());
            } else {
                limit_iconText.setText("不限行");
            }

        }

    }

    /**
     * back must not be null. backgroundUrl keeps the URL exactly as received, and the image is
     * loaded from it as it is.
     */
    public void setHeadViewBack(BackgroundBean back) {
        // The state is stored before the image loads, so the next refresh-prepare callback uses it
        // even if the image fails.
        weatherState = back.getWeatherStat();
        String url = back.getImgUrl();
        backgroundUrl = url;
        if(!TextUtils.isEmpty(url)) {
            if (mImageLoader == null) {
                mImageLoader = ToonImageLoader.getInstance();
            }
            mImageLoader.displayImage(url, iv_background);
        }else{
            iv_background.setImageResource(backgroundRes);
        }

    }
}
