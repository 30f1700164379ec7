/*
 * Drawable cache keyed by int id, implemented by ImageStore and used by ImageLoader.
 */
package com.mivorio.dev597170.app561136;

import android.graphics.drawable.Drawable;

public interface DrawableCache {
    Drawable get(final int id);
    void put(final int id, final Drawable what);
    boolean contains(final int id);
}
