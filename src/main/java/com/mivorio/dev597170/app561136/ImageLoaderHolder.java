/*
 * Builds one shared Volley ImageLoader on first use; synchronized so that concurrent first calls
 * create only one.
 */
package com.mivorio.dev597170.app561136;

import android.content.Context;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley ImageLoader, with BitmapLruCache.getInstance() as its cache.
 */
final class ImageLoaderHolder {
    private static ImageLoader imageLoader;

    static synchronized ImageLoader get(final Context context) {
        if (imageLoader == null) {
            // The application context keeps this long-lived request queue from holding on to the
            // first caller's activity.
            imageLoader = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()),
                    BitmapLruCache.getInstance());
        }
        return imageLoader;
    }
}
