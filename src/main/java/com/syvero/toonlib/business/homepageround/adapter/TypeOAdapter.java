/*
 * Binds a list of FirstPageInfo items to rows inflated from adapter_item_type_o, each showing a
 * title, a subtitle and a rounded icon, and passes a tapped row's item to the listener given
 * through setOnItemClickApp. getView reuses a recycled row when one is passed in and looks up its
 * child views through ViewHolder.get. It fills them from getItem(position) and attaches a new
 * OnItemClick holding that item. One set of image options, built in the constructor, serves every
 * row.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.db.FirstPageInfo;

public class TypeOAdapter extends ArrayListAdapter<FirstPageInfo> {
    /**
     * Built once: a gray placeholder is shown for an empty URI, while loading and on failure, and
     * images are cached in memory and on disk.
     */
    private ToonDisplayImageConfig mOptions;
    /**
     * Null until setOnItemClickApp is called. It is read when a row is clicked, not when the row
     * is bound, so setting it later still covers rows already on screen.
     */
    private OnItemClickAPP apponclick;

    public void setOnItemClickApp(OnItemClickAPP apponclick){
        this.apponclick = apponclick;
    }
    public TypeOAdapter(Context context) {
        super(context);
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnLoading(R.drawable.default_gray).showImageOnFail(R.drawable.default_gray)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_type_o, null);
        }
        TextView titleTextview = ViewHolder.get(convertView, R.id.titleTextview);
        TextView subtitleTextview = ViewHolder.get(convertView, R.id.subtitleTextview);
        RoundedImageView typebImage =  ViewHolder.get(convertView, R.id.typebImage);
        FirstPageInfo fpi = getItem(position);
        // A null item leaves the row's views and click listener untouched.
        if (fpi!=null) {
            // An empty title or subtitle clears that text view, so a recycled row shows no text of
            // its earlier item.
            if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                titleTextview.setText(fpi.getAppTitle());
            } else {
                titleTextview.setText("");
            }
            if(!TextUtils.isEmpty(fpi.getAppSubTitle())){
                subtitleTextview.setText(fpi.getAppSubTitle());
            } else {
                subtitleTextview.setText("");
            }
            // A missing icon becomes an empty string, which the options above show as the gray
            // placeholder.
            ToonImageLoader.getInstance().displayImage(!TextUtils.isEmpty(fpi.getAppIcon()) ? fpi.getAppIcon() : "", typebImage, mOptions);

            // Each bind attaches a new listener, so a recycled row reports the item it now shows
            // rather than the one it showed before.
            convertView.setOnClickListener(new OnItemClick(fpi));
        }

        return convertView;
    }

    /**
     * Keeps the item bound at bind time and reads the adapter's current listener on each click. A
     * click does nothing while that listener is null.
     */
    private class OnItemClick implements View.OnClickListener{
        private FirstPageInfo fpi;
        public OnItemClick(FirstPageInfo fpi){
            this.fpi =fpi;
        }
        @Override
        public void onClick(View view) {
            if(fpi!=null && apponclick!=null){
                apponclick.onitemClick(fpi);
            }
        }
    }
}
