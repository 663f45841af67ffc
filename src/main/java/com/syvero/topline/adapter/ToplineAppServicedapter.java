package com.syvero.topline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.adapter.ArrayListAdapter;
import com.syvero.toon.common.rxevent.RefreshIndicatorEvent;
import com.syvero.toon.common.ui.view.DragBubbleView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.topline.R;
import com.syvero.topline.bean.AppServiceBean;
import com.syvero.topline.listener.OnItemClickAPP;

/**
 * Grid of app-service entries. It shows at most eight items and badges entries whose identify
 * value is 2 from the latest indicator event.
 */
public class ToplineAppServicedapter extends ArrayListAdapter<AppServiceBean> {
    private ToonDisplayImageConfig mOptions;
    private int width;
    private OnItemClickAPP apponclick;
    private RefreshIndicatorEvent mEvent;
    private static final String TRENDS_MESSAGE_TYPE = "0";
    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    public ToplineAppServicedapter(Context context) {
        super(context);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        // The same placeholder covers empty URIs, loading and failures, so an icon slot is never
        // left blank.
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.appsevice_placeholder)
                .showImageOnLoading(R.drawable.appsevice_placeholder)
                .showImageOnFail(R.drawable.appsevice_placeholder)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    /**
     * Stores the indicator event and refreshes the items.
     *
     */
    public void updateTrendsMessage(RefreshIndicatorEvent intent) {
        mEvent = intent;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.topline_adapter_app_item, null);
        }
        TextView appName = ViewHolder
                .get(convertView, R.id.appName);
        ImageView appicon = ViewHolder.get(
                convertView, R.id.appicon);

        ImageView appRedPoint = ViewHolder.get(convertView, R.id.interact_trends_indicator);
        DragBubbleView appRedNumber= ViewHolder.get(convertView, R.id.interact_trends_corner);

        AppServiceBean fpi =getList().get(position);
        if (fpi != null) {
            if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                appName.setText(fpi.getAppTitle());
            } else {
                appName.setText("");
            }
            // Both badges are hidden first because convertView is recycled and may still show
            // the badge of an earlier row.
            appRedPoint.setVisibility(View.INVISIBLE);
            appRedNumber.setVisibility(View.INVISIBLE);
            //应用
            if (fpi.getAppIdentify() == 2) {
                if(mEvent!=null){
                    String messageType = mEvent.getType();
                    int count = mEvent.getCornerCount();
                    // Type "0" is indicator-only: a red dot when isShowIndicator is set, never a
                    // number. Any other type uses the count bubble instead.
                    if (TextUtils.equals(TRENDS_MESSAGE_TYPE, messageType)) {
                        if (mEvent.isShowIndicator()) {
                            appRedPoint.setVisibility(View.VISIBLE);
                            appRedNumber.setVisibility(View.INVISIBLE);

                        } else {
                            appRedPoint.setVisibility(View.INVISIBLE);
                            appRedNumber.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        // Zero or negative counts hide both badges. A count of 5 shows the bubble
                        // with "5".
                        if (count <= 0) {
                            appRedPoint.setVisibility(View.INVISIBLE);
                            appRedNumber.setVisibility(View.INVISIBLE);
                        } else {
                            //bubbleView Display update：
                            appRedPoint.setVisibility(View.INVISIBLE);
                            appRedNumber.setVisibility(View.VISIBLE);
                            appRedNumber.setMsg(String.valueOf(count));
                        }
                    }
                }


            }

            // A null or empty icon is passed as "", which makes the loader show the empty-URI
            // placeholder.
            ToonImageLoader
                    .getInstance()
                    .displayImage(TextUtils.isEmpty(fpi.getIcon()) ? ""
                            : fpi.getIcon(), appicon, mOptions);

        }
        // The listener is replaced on every bind so a recycled view reports its current position,
        // not the one it was first built for.
        convertView.setOnClickListener(new itemClick(position));
        return convertView;
    }

    @Override
    public int getCount() {
        // Caps the grid at eight. A list of 12 shows 8, a list of 5 shows 5, and a null list shows
        // nothing.
        return mList == null ? 0 : (mList.size() <= 8 ? mList.size() : 8);
    }

    private class itemClick implements View.OnClickListener {
        private int position;

        public itemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clicks are reported under "function-application", the same module type the header
            // adapter maps to app-service rows.
            AppServiceBean fip = getList().get(position);
            if (apponclick != null && fip != null) {
                apponclick.onitemClick("function-application", fip);
            }
        }
    }

}
