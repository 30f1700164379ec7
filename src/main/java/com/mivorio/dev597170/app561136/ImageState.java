package com.mivorio.dev597170.app561136;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * An image and the zoom and pan to show it with; a null transform means none.
 */
final class ImageState {
    final Bitmap image;
    private final Matrix transform;

    ImageState(final Bitmap image, final Matrix transform) {
        this.image = image;
        this.transform = transform;
    }

    Matrix getTransform() {
        return transform == null ? new Matrix() : new Matrix(transform);
    }
}
