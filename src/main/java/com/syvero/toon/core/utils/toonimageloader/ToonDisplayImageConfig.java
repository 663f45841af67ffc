package com.syvero.toon.core.utils.toonimageloader;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * How an image is shown: placeholders for an empty address, while loading and on failure, and
 * where it is cached.
 */
public class ToonDisplayImageConfig {
    final DisplayImageOptions options;

    private ToonDisplayImageConfig(DisplayImageOptions options) {
        this.options = options;
    }

    public static class Builder {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public Builder showImageForEmptyUri(int resId) {
            builder.showImageForEmptyUri(resId);
            return this;
        }

        public Builder showImageOnLoading(int resId) {
            builder.showImageOnLoading(resId);
            return this;
        }

        public Builder showImageOnFail(int resId) {
            builder.showImageOnFail(resId);
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public Builder considerExifParams(boolean considerExifParams) {
            builder.considerExifParams(considerExifParams);
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        /**
         * The format asked of the image server; the servers here send each image as it is stored,
         * which the loader decodes whatever its format.
         */
        public Builder setFormat(String format) {
            return this;
        }

        public Builder imageScaleType(ToonImageScaleType type) {
            builder.imageScaleType(ImageScaleType.valueOf(type.name()));
            return this;
        }

        public ToonDisplayImageConfig build() {
            return new ToonDisplayImageConfig(builder.build());
        }
    }
}
