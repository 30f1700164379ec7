/*
 * Holds the shared state for loading icon drawables from an array resource: the pending request
 * list, the drawable cache, the Handler that results are posted to, and the ImageLoader runnable
 * with its thread. The context and the TypedArray are held weakly, and refresh recycles the old
 * array before obtaining a new one.
 */
package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ImageFetcher {

    /**
     * Created on the constructing thread, so that thread needs a Looper, and ImageLoader's posted
     * results run there.
     */
    final Handler handler = new Handler();
    final ArrayList requests;
    final DrawableCache cache;
    final ImageLoader loader = new ImageLoader(this, (byte) 0);

    // Do NOT keep these as strong references!!!
    WeakReference contextRef = null;
    WeakReference arrayRef = null;
    private int arrayResId = 0;

    Thread thread = new Thread(loader);

    ImageFetcher(final DrawableCache cache, final Context context) {
        this.cache = cache;
        this.requests = new ArrayList();

        arrayResId = R.array.activity_000_icons;
        contextRef = new WeakReference(context);
        Resources res;
        if ((res = context.getResources()) != null) {
            arrayRef = new WeakReference(
                    res.obtainTypedArray(R.array.activity_000_icons));
        }
    }

    public final void recycle() {
        TypedArray icons;
        if (arrayRef != null
            && (icons = (TypedArray)arrayRef.get()) != null) {
            icons.recycle();
        }
    }

    /**
     * If res is null, the array is recycled but not replaced.
     */
    public final void refresh(final Resources res) {
        // Proper cleanup
        recycle();

        if (res != null) {
            arrayRef = new WeakReference(res.obtainTypedArray(arrayResId));
        }
    }
}
