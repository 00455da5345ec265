// Stand-in for the LQR emoji library (not served): keeps the image loader the kit draws stickers with.
package com.lqr.emoji;

import android.content.Context;

public class LQREmotionKit {
    private static IImageLoader imageLoader;

    public static void init(Context context, IImageLoader loader) {
        imageLoader = loader;
    }

    public static IImageLoader getImageLoader() {
        return imageLoader;
    }
}
