/*
 * Shows a section's apps in a RecyclerView: setList swaps in the list and redraws,
 * onBindViewHolder sets each title and loads each icon through ToonImageLoader with one shared
 * config, and a tap hands the item to the listener from setOnItemClickApp.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.db.FirstPageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps of a scrolling section: icon and title; a tap opens the app.
 */
public class TypeEAdapter extends RecyclerView.Adapter<TypeEAdapter.AppHolder> {
    private final Context mContext;
    private final ToonDisplayImageConfig mOptions;
    /**
     * Starts empty so getItemCount works before setList; setList keeps the caller's list itself,
     * not a copy.
     */
    private List<FirstPageInfo> mList = new ArrayList<>();
    private OnItemClickAPP apponclick;

    public TypeEAdapter(Context context) {
        mContext = context;
        // Built once and shared by all rows: the gray placeholder stands for a missing URI,
        // loading and failure, and images are cached in memory and on disk.
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnLoading(R.drawable.default_gray).showImageOnFail(R.drawable.default_gray)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    public void setList(List<FirstPageInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_item_type_e, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        final FirstPageInfo fpi = mList.get(position);
        holder.title.setText(fpi.getAppTitle());
        // A null or empty icon becomes an empty string, so the loader sees an empty URI and shows
        // the empty-URI image.
        ToonImageLoader.getInstance().displayImage(TextUtils.isEmpty(fpi.getAppIcon()) ? "" : fpi.getAppIcon(), holder.icon, mOptions);
        // A new listener per bind reads apponclick at tap time, so a listener set after binding
        // still takes effect; with none set a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apponclick != null) {
                    apponclick.onitemClick(fpi);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        AppHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.typebImage);
            title = (TextView) itemView.findViewById(R.id.titleTextview);
        }
    }
}
