/*
 * Process-wide LRU cache of bitmaps for Volley's ImageLoader, with its budget measured in
 * kilobytes. getInstance lazily builds a single instance, using a quarter of the maximum heap as
 * the budget. putBitmap shrinks oversized bitmaps before storing them. sizeOf reports each entry's
 * size in kilobytes, so eviction follows memory use rather than item count.
 */
package com.mivorio.dev597170.app561136;

import android.graphics.Bitmap;

public class BitmapLruCache extends android.support.v4.util.LruCache
        implements com.android.volley.toolbox.ImageLoader.ImageCache {

    /**
     * volatile so the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile BitmapLruCache instance = null;

    private BitmapLruCache() {
        // a quarter of the maximum heap, measured in kilobytes
        this((int) (Runtime.getRuntime().maxMemory() / 1024) / 4);
    }

    private BitmapLruCache(int maxSizeMemory) {
        super(maxSizeMemory);
    }

    /**
     * A bitmap with either side of 2048 pixels or more is resized to exactly 1024 by 1024, which
     * ignores aspect ratio; for example, 3000 by 1500 becomes 1024 by 1024. A null bitmap, a
     * smaller bitmap or a failed resize returns the input unchanged.
     */
    public static Bitmap scaleBitmapIfNecessary(Bitmap bitmap) {

        Bitmap outBitmap = bitmap;

        if (bitmap != null && (bitmap.getHeight() >= 2048 || bitmap.getWidth() >= 2048)) {

            // too big. Try to scale it.
            Bitmap sizedBitmap = Bitmap.createScaledBitmap(bitmap, 1024, 1024, true);
            if (sizedBitmap != null) {
                outBitmap = sizedBitmap;
            }
        }

        return outBitmap;
    }

    public static BitmapLruCache getInstance() {
        if (instance == null) {
            synchronized (BitmapLruCache.class) {
                if (instance == null) {
                    instance = new BitmapLruCache();
                }
            }
        }
        return instance;
    }

    @Override
    public final Bitmap getBitmap(String url) {
        return (Bitmap) get(url);
    }

    @Override
    public final void putBitmap(String url, Bitmap bitmap) {
        Bitmap sizedBitmap = scaleBitmapIfNecessary(bitmap);

        // Null bitmaps are never stored.
        if (sizedBitmap != null) {
            put(url, scaleBitmapIfNecessary(sizedBitmap));
        }
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        // The cache size will be measured in kilobytes rather than
        // number of items.
        Bitmap bmp = (Bitmap) value;
        // Example: a 1024 by 1024 ARGB_8888 bitmap has 4096 row bytes, so it counts as 4096 * 1024
        // / 1024 = 4096 KB.
        return (bmp.getRowBytes() * bmp.getHeight()) / 1024;
    }
}
