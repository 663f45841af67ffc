/*
 * Supplies the banner widget's image loading. It creates center-cropped ImageViews and, when a
 * page is an item with an app icon URL, loads that icon through ToonImageLoader using shared
 * display options.
 */
package com.syvero.toonlib.business.homepageround.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.db.FirstPageInfo;
import com.youth.banner.loader.ImageLoaderInterface;

public class HomepageBannerInageLoader implements ImageLoaderInterface<ImageView> {
    /**
     * A loading placeholder covers empty URIs, loads in progress and failed loads; images are
     * cached in memory and on disk, and EXIF orientation is applied.
     */
    protected ToonDisplayImageConfig mOptions = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.default_loading)
            .showImageOnLoading(R.drawable.default_loading).showImageOnFail(R.drawable.default_loading)
            .cacheInMemory(true)//是否缓存到memory
            .cacheOnDisk(true)//是否缓存到disk
            .considerExifParams(true)
            .build();

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Only a FirstPageInfo with a non-empty icon URL loads. Any other object, or an empty URL,
        // leaves the view untouched, so a reused view keeps its earlier image.
        if (path instanceof FirstPageInfo) {
            FirstPageInfo imageContentItem = (FirstPageInfo) path;
            if (!TextUtils.isEmpty(imageContentItem.getAppIcon())) {
            ToonImageLoader.getInstance().displayImage(imageContentItem.getAppIcon(),imageView,mOptions);
            }
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView riv = new ImageView(context);
        // Center crop fills the banner frame and crops whatever overflows.
        riv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return riv;
    }
}
