/*
 * Adapts Glide to the emoji library's image loader interface, so that library can load images by
 * URL into views.
 */
package com.quamemex.fq.app;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lqr.emoji.IImageLoader;

class GlideImageLoader implements IImageLoader {
    final App app;

    GlideImageLoader(App app) {
        this.app = app;
    }

    @Override
    public void displayImage(Context context, String url, ImageView imageView) {
        // centerCrop fills the whole view and crops any overflow, and DiskCacheStrategy.ALL caches
        // both the original and the transformed image on disk.
        RequestOptions options = (new RequestOptions()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
