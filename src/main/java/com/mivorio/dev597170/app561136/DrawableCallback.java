/*
 * Receives a loaded drawable; ImageTarget implements it, and ImageRequest holds one.
 */
package com.mivorio.dev597170.app561136;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    void onDrawable(final Drawable what);
}
