/*
 * Binds one home-page row that shows a headline icon and a vertically flipping marquee of
 * headlines. The constructor looks up the icon, divider and marquee views and builds one image
 * config that every bind reuses. bindHolder reads the group's roll data. When roll data is
 * present, it loads the icon and wires the icon's click to a router call. It then runs
 * setToplineList to regroup the roll items into windows of up to four, and hands that list to a
 * new marquee factory before flipping starts. toplineList is the one list shared between those two
 * steps.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.HomepageRollBaseBean;
import com.syvero.toonlib.business.homepageround.bean.HomepageRollBean;
import com.syvero.toonlib.business.homepageround.bean.ToplineTwoBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.widget.ComplexViewMFHeadline;
import com.solbeto.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeTypeIHolder extends HomepageBaseHolder {

    private LayoutInflater inflater;
    private MarqueeView mSwitcher;
    private ImageView imageView;
    private View lineview;
    /**
     * Reused across binds: setToplineList clears and refills it, and bindHolder passes the same
     * instance to the marquee factory right after.
     */
    private List<ToplineTwoBean> toplineList;
    private ToonDisplayImageConfig avatarOption;

    public HomeTypeIHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView, context, apponclick);
        mSwitcher = ViewHolder.get(itemView, R.id.switcher);
        imageView = ViewHolder.get(itemView, R.id.iv_icon);
        lineview = ViewHolder.get(itemView, R.id.lineview);
        // Built once per holder. The headline icon drawable shows while loading, and the gray
        // default shows on a missing URL or a failed load. Results are cached in memory and on
        // disk, with EXIF orientation applied.
        avatarOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.icon_bj_topline)
                .showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnFail(R.drawable.default_gray)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void bindHolder(AppGroupsBean appBean, int position) {
        super.bindHolder(appBean, position);
        // The divider is hidden only for the first row, so the top item gets no separator above
        // it.
        if (position == 0) {
            lineview.setVisibility(View.GONE);
        } else {
            lineview.setVisibility(View.VISIBLE);
        }
        HomepageRollBaseBean rollBaseBean = appBean.getRoll();//宣传栏内容初始化
        // With no roll data the method stops here, and none of the icon, click or marquee setup
        // below runs for this bind.
        if (rollBaseBean != null) {
            //头条样式
            if (!TextUtils.isEmpty(appBean.getImg())) {
                ToonImageLoader.getInstance().displayImage(appBean.getImg(), imageView, avatarOption);
            } else {
                imageView.setImageResource(R.drawable.icon_bj_topline);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("context", mContext);
                    params.put("index", 3);
                    // Opens the main-provider route with the holder's context and tab index 3. The
                    // call happens only when the icon is tapped, not at bind time.
                    AndroidRouter.open("toon", "mainProvider", "/switchMainActivityForTab", params).call();

                }
            });
            // Must run before the factory receives toplineList, since that list is what setData
            // gets on the next line.
            setToplineList(rollBaseBean.getRollDatas());
            // A new factory is built on every bind, with the roll's tag state and the same click
            // listener the holder was given.
            MarqueeFactory<LinearLayout, ToplineTwoBean> marqueeFactory = new ComplexViewMFHeadline(mContext, inflater, rollBaseBean.getTagState(), mApponclick);
            marqueeFactory.setData(toplineList);
            mSwitcher.setInAndOutAnim(R.anim.marquee_in_bottom, R.anim.marquee_out_top);
            mSwitcher.setMarqueeFactory(marqueeFactory);
            // Bottom-in, top-out animations make each headline group slide upward. Flipping starts
            // only after the factory is attached.
            mSwitcher.startFlipping();
        }

    }

    /**
     * 设置轮播数据
     */
    public void setToplineList(List<HomepageRollBean> data) {
        // Produces one ToplineTwoBean per input item, with slot 1 holding item i and slots 2 to 4
        // the items after it. Null or empty input leaves toplineList empty.
        if (toplineList == null) {
            toplineList = new ArrayList<>();
        }
        toplineList.clear();
        if (data == null || data.size() == 0) {
            return;
        }
        int listCount = data.size();
        for (int i = 0; i < listCount; i++) {

            ToplineTwoBean bean = new ToplineTwoBean();
            // With more than three items the windows wrap back to the start, so every bean has all
            // four slots filled. For five items a..e: i=4 gives e,a,b,c; i=3 gives d,e,a,b; i=2
            // gives c,d,e,a; i=0 gives a,b,c,d.
            if (listCount > 3) {
                if (i == listCount - 1) {
                    bean.setTopline1(data.get(i));
                    bean.setTopline2(data.get(0));
                    bean.setTopline3(data.get(1));
                    bean.setTopline4(data.get(2));
                } else if (i == listCount - 2) {
                    bean.setTopline1(data.get(i));
                    if (i + 1 < listCount) {
                        bean.setTopline2(data.get(i + 1));
                    }
                    bean.setTopline3(data.get(0));
                    bean.setTopline4(data.get(1));
                } else if (i == listCount - 3) {
                    bean.setTopline1(data.get(i));
                    if (i + 1 < listCount) {
                        bean.setTopline2(data.get(i + 1));
                    }
                    if (i + 2 < listCount) {
                        bean.setTopline3(data.get(i + 2));
                    }
                    bean.setTopline4(data.get(0));
                } else {
                    bean.setTopline1(data.get(i));
                    if (i + 1 < listCount) {
                        bean.setTopline2(data.get(i + 1));
                    }
                    if (i + 2 < listCount) {
                        bean.setTopline3(data.get(i + 2));
                    }
                    if (i + 3 < listCount) {
                        bean.setTopline4(data.get(i + 3));
                    }
                }
            } else {
                // With three or fewer items there is no wrap-around, and the later slots stay
                // unset. For a,b,c: i=0 gives a,b,c; i=1 gives b,c; i=2 gives c alone.
                bean.setTopline1(data.get(i));
                if (i + 1 < listCount) {
                    bean.setTopline2(data.get(i + 1));
                }
                if (i + 2 < listCount) {
                    bean.setTopline3(data.get(i + 2));
                }
                if (i + 3 < listCount) {
                    bean.setTopline4(data.get(i + 3));
                }
            }

            // Beans are appended in input order, so the marquee's first group starts at item 0.
            toplineList.add(bean);
        }
    }
}
