/*
 * Callback that puts a loaded drawable into an ImageView, held softly, but only while the view's
 * tag is still the Integer request id given at construction.
 */
package com.mivorio.dev597170.app561136;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageTarget implements DrawableCallback {

    private final SoftReference viewRef;
    private final int requestId;

    public ImageTarget(final ImageView imageView, final int requestId) {
        this.viewRef = new SoftReference(imageView);
        this.requestId = requestId;
    }

    @Override
    public final void onDrawable(final Drawable loadedImage) {

        final ImageView view = findView();
        if (view != null) {
            final Object viewTag = view.getTag();
            // A view that has been reused for another request carries a different tag, so a late
            // result for the old id is ignored. Clearing the tag afterwards makes any repeat
            // delivery for this id a no-op as well.
            if (viewTag != null
                && viewTag instanceof Integer
                && (((Integer)viewTag) == requestId)) {

                // Break subsequent duplicate requests...
                view.setTag(null);

                // Good results, present the image...
                view.setImageDrawable(loadedImage);
            }
        }
    }

    private ImageView findView() {
        if (viewRef == null) {
            return null;
        }
        return (ImageView) viewRef.get();
    }
}
