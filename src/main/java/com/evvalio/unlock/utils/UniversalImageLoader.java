/*
 * A lazily created singleton whose init sets up Universal Image Loader's shared ImageLoader with
 * the default configuration for the context, returning this for chaining.
 */
package com.evvalio.unlock.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class UniversalImageLoader {
    private static UniversalImageLoader instance;

    public static UniversalImageLoader getInstance() {
        if (instance == null) {
            instance = new UniversalImageLoader();
        }
        return instance;
    }

    public UniversalImageLoader init(Context context) {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        return this;
    }
}
