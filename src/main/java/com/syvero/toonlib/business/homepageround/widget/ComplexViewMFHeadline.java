/*
 * Builds the item views for a marquee headline ticker. Each ToplineTwoBean becomes one inflated
 * layout with four rows, and every row is filled from one HomepageRollBean. A row shows either a
 * topline or a notice, depending on the bean's data type. Its tag label is styled to match, and a
 * click on the row is passed to the OnItemClickAPP callback. tagState, fixed when the factory is
 * built, decides whether tags appear.
 */
package com.syvero.toonlib.business.homepageround.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.HomepageRollBean;
import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.business.homepageround.bean.ToplineBean;
import com.syvero.toonlib.business.homepageround.bean.ToplineTwoBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

public class ComplexViewMFHeadline extends MarqueeFactory<LinearLayout, ToplineTwoBean> {

    protected Context context;
    protected OnItemClickAPP mApponclick;
    /**
     * 0 shows the tag views and 1 hides them; any other value keeps the visibility set in the
     * layout.
     */
    private int tagState;
    private LayoutInflater inflater;

    /**
     * mApponclick must be non-null, because the row click handlers call it without a check.
     */
    public ComplexViewMFHeadline(Context mContext, LayoutInflater inflater, int tagState, OnItemClickAPP mApponclick) {
        super(mContext);
        context = mContext;
        this.tagState = tagState;
        this.inflater = inflater;
        this.mApponclick = mApponclick;
    }

    @Override
    public LinearLayout generateMarqueeItemView(ToplineTwoBean data) {
        // The view is inflated with a null parent, so layout params from the root element of the
        // XML are not applied until the marquee attaches the view.
        final LinearLayout mView = (LinearLayout) inflater.inflate(R.layout.adapter_item_typei_complex_view, null);
        TextView tv1 = (TextView) mView.findViewById(R.id.title1);
        TextView tvTag1 = (TextView) mView.findViewById(R.id.tv_tag1);
        RelativeLayout rl1 = (RelativeLayout) mView.findViewById(R.id.rl1);
        TextView tv2 = (TextView) mView.findViewById(R.id.title2);
        TextView tvTag2 = (TextView) mView.findViewById(R.id.tv_tag2);
        RelativeLayout rl2 = (RelativeLayout) mView.findViewById(R.id.rl2);
        TextView tv3 = (TextView) mView.findViewById(R.id.title3);
        TextView tvTag3 = (TextView) mView.findViewById(R.id.tv_tag3);
        RelativeLayout rl3 = (RelativeLayout) mView.findViewById(R.id.rl3);
        TextView tv4 = (TextView) mView.findViewById(R.id.title4);
        TextView tvTag4 = (TextView) mView.findViewById(R.id.tv_tag4);
        RelativeLayout rl4 = (RelativeLayout) mView.findViewById(R.id.rl4);

        // There are always exactly four slots. A null roll bean leaves its row as inflated, with
        // no text and no click handler.
        setView(data.getTopline1(), tv1, tvTag1, rl1);
        setView(data.getTopline2(), tv2, tvTag2, rl2);
        setView(data.getTopline3(), tv3, tvTag3, rl3);
        setView(data.getTopline4(), tv4, tvTag4, rl4);
        return mView;
    }

    private void setView(final HomepageRollBean topRoll, TextView tv, TextView tvTag, RelativeLayout rl) {
       //滚动条标签设置
        if (topRoll != null) {
            switch (tagState) {
                case 0:
                    tvTag.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tvTag.setVisibility(View.GONE);
                    break;
            }
            // Only data type 0 is read as a topline; every other value is handled as a notice.
            if (topRoll.getDataType() == 0) {
                final ToplineBean topline = topRoll.getTopline();
                if (topline != null) {
                    // A tag type of -1, or any value not listed, keeps the tag text and style from
                    // the layout.
                    switch (topline.getTagType()) {
                        case -1:
                            break;
                        case 0:
                            tvTag.setText(context.getResources().getString(R.string.newest));
                            tvTag.setTextColor(context.getResources().getColor(R.color.color_DF3031));
                            tvTag.setBackgroundResource(R.drawable.topline_typei_new_tag_bg);
                            break;
                        case 1:
                            tvTag.setText(context.getResources().getString(R.string.special));
                            tvTag.setTextColor(context.getResources().getColor(R.color.color_3395FF));
                            tvTag.setBackgroundResource(R.drawable.topline_typei_specail_tag_bg);
                            break;
                        case 2:
                            tvTag.setText(context.getResources().getString(R.string.hot));
                            tvTag.setTextColor(context.getResources().getColor(R.color.color_FEA715));
                            tvTag.setBackgroundResource(R.drawable.topline_typei_hot_tag_bg);
                            break;
                    }
                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mApponclick.onToplineClick(topline);
                        }
                    });
                    // A null title becomes an empty string, so a recycled row never keeps stale
                    // text.
                    tv.setText(topline.getTitle() != null ? topline.getTitle() : "");
                }
            } else {
                final NoticeItem notice = topRoll.getNotice();
                if (notice != null) {
                    // An empty notice tag keeps the layout's default text, but the red
                    // newest-style colour and background are applied in every case.
                    if (!TextUtils.isEmpty(notice.getTag())) {
                        tvTag.setText(notice.getTag());
                    }
                    tvTag.setTextColor(context.getResources().getColor(R.color.color_DF3031));
                    tvTag.setBackgroundResource(R.drawable.topline_typei_new_tag_bg);
                    tv.setText(notice.getTitle() != null ? notice.getTitle() : "");
                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The notice bound when the view was built is captured, so later data
                            // changes do not affect this click.
                            mApponclick.onNoticeClick(notice);
                        }
                    });
                }
            }
        }
    }
}
