/*
 * Draws a banner page's image with the shared image loader, using the display options the
 * superclass holds in mOptions.
 */
package com.syvero.topline.widget.banner;

import android.content.Context;
import android.widget.ImageView;

import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.business.homepageround.widget.HomepageBannerInageLoader;
import com.syvero.topline.bean.ToplineImageContentItem;

/**
 * Shows a banner page's image; one without an image shows the placeholder.
 */
public class ToplineBannerInageLoader extends HomepageBannerInageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any path that is not a banner page item draws nothing here.
        if (path instanceof ToplineImageContentItem) {
            ToonImageLoader.getInstance().displayImage(((ToplineImageContentItem) path).getImageUrl(), imageView, mOptions);
        }
    }
}
