/*
 * Downloads an image and decodes it on a new background thread, then hands the bitmap to a
 * listener.
 */
package com.quamemex.fq.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image from the network off the main thread.
 */
public class BitmapUtils {
    public interface OnBitmapListener {
        void onBitmap(Bitmap bitmap);
    }

    public static void returnBitMap(String url, OnBitmapListener listener) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // The listener runs on the background thread, so any UI work must be posted;
                // decodeStream can give null for undecodable data.
                listener.onBitmap(BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                // Any failure, a bad URL included, is only logged, and the listener is not called.
                LogUtils.e("BitmapUtils", String.valueOf(e));
            }
        }).start();
    }
}
