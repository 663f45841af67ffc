/*
 * Wraps the Universal Image Loader singleton. The first getInstance call sets the loader up with
 * the default configuration unless it is already set up, and each display call hands the address,
 * the view and, when given, a config's options to it.
 */
package com.syvero.toon.core.utils.toonimageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvero.toon.common.utils.AppContextUtils;

/**
 * Loads images from their addresses into image views, on Universal Image Loader.
 */
public class ToonImageLoader {
    private static ToonImageLoader instance;

    private ToonImageLoader() {
        // Skipping init when already inited keeps any configuration set before this wrapper was
        // first used.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(AppContextUtils.getAppContext()));
        }
    }

    public static synchronized ToonImageLoader getInstance() {
        if (instance == null) {
            instance = new ToonImageLoader();
        }
        return instance;
    }

    public void displayImage(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }

    public void displayImage(String uri, ImageView imageView, ToonDisplayImageConfig config) {
        ImageLoader.getInstance().displayImage(uri, imageView, config.options);
    }
}
