package com.syvero.toon.business.workbench.router;

import android.widget.ImageView;

import com.syvero.toon.common.utils.ConvertImageUrlUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

/**
 * Shows cards' images.
 */
public class FeedModuleRouter {

    /**
     * The avatar at url, in the size that suffix asks for; without options, as the loader shows
     * any image.
     */
    public void showAvatar(String feedId, String type, String url, ImageView view, ToonDisplayImageConfig options, String suffix) {
        String uri = ConvertImageUrlUtil.convertUrlByExpress(url, suffix);
        if (options == null) {
            ToonImageLoader.getInstance().displayImage(uri, view);
        } else {
            ToonImageLoader.getInstance().displayImage(uri, view, options);
        }
    }
}
