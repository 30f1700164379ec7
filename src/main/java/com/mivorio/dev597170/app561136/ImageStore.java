/*
 * DrawableCache backed by Picasso's LruCache, which stores bitmaps under the decimal string of
 * each id, so id 42 is kept under key 42. get rebuilds a BitmapDrawable with the resources of a
 * weakly held context, and put turns any drawable into a bitmap first.
 */
package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.LruCache;

import java.lang.ref.WeakReference;

public final class ImageStore implements DrawableCache {
    private final LruCache cache;
    private WeakReference contextRef = null;

    public ImageStore(final Context context) {
        cache = new LruCache(context);
        contextRef = new WeakReference(context);
    }

    /**
     * Returns null when the bitmap is missing or the context has been collected, so contains can
     * be true while get returns null.
     */
    @Override
    public final Drawable get(final int id) {
        Bitmap storedImage = cache.get(Integer.toString(id));
        Context context;
        Resources res;
        if ((contextRef != null)
            && ((context = (Context)contextRef.get()) != null)) {
            res = context.getResources();
        } else {
            res = null;
        }
        if ((storedImage != null) && (res != null)) {
            // Build a drawable
            return new BitmapDrawable(res, storedImage);
        }
        return null;
    }

    @Override
    public final void put(final int id, final Drawable drawable) {
        Bitmap bitmap;
        // drawable must be non-null: a null one fails the instanceof test and then throws at
        // getIntrinsicWidth.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        } else {
            // Render any other drawable into a bitmap of at least 1x1 pixels
            int intrinsicWidth = drawable.getIntrinsicWidth();
            // A drawable with no intrinsic size, such as a plain colour that reports -1, gets 1
            // here and is drawn into a 1x1 bitmap.
            if (intrinsicWidth <= 0) {
                intrinsicWidth = 1;
            }
            int intrinsicHeight = drawable.getIntrinsicHeight();
            if (intrinsicHeight <= 0) {
                intrinsicHeight = 1;
            }
            bitmap =
                    Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0,
                    0,
                    canvas.getWidth(),
                    canvas.getHeight());
            drawable.draw(canvas);
        }
        // A BitmapDrawable can hold a null bitmap; in that case nothing is stored.
        if (bitmap != null) {
            cache.set(Integer.toString(id), bitmap);
        }
    }

    @Override
    public final boolean contains(final int id) {
        return (cache.get(Integer.toString(id)) != null);
    }
}
