/*
 * Loads an image URL into a view through Glide, center-cropped. It shows placeHolder while loading
 * and errorPlaceHolder on failure, with memory and disk caching both on.
 */
package com.mirera.ontheway.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoader {

    public static void load(Context context, String url, int errorPlaceHolder, int placeHolder, View view) {
        // The view must be an ImageView, or the cast throws ClassCastException.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .error(errorPlaceHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .placeholder(placeHolder)
                .into(((ImageView) view));
    }
}
