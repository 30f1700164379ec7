package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * Shows a bitmap through a matrix: the base matrix fits it to the view, centred, and the user's
 * zoom and pan come on top of it.
 */
public class ImageViewTouchBase extends ImageView {
    final Handler handler = new Handler();
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    private Bitmap bitmap;
    private ImageRestoreTask pendingRestore;

    public ImageViewTouchBase(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Shows the bitmap unzoomed. Before the view is laid out, that waits for its layout.
     */
    public void setImageBitmapReset(final Bitmap bitmap) {
        final ImageRestoreTask task = new ImageRestoreTask(this, new ImageState(bitmap, null), false);
        if (getWidth() <= 0) {
            pendingRestore = task;
        } else {
            task.run();
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingRestore != null) {
            handler.post(pendingRestore);
            pendingRestore = null;
        } else if (changed && bitmap != null) {
            fitToView();
            updateMatrix();
        }
    }

    void applyState(final Bitmap image, final Matrix transform, final boolean animate) {
        bitmap = image;
        super.setImageBitmap(image);
        fitToView();
        suppMatrix.set(transform);
        updateMatrix();
        if (animate) {
            final AlphaAnimation fadeIn = new AlphaAnimation(0F, 1F);
            fadeIn.setDuration(200L);
            startAnimation(fadeIn);
        }
    }

    private void fitToView() {
        baseMatrix.reset();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            final float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2F,
                    (getHeight() - bitmap.getHeight() * scale) / 2F);
        }
    }

    private void updateMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        setImageMatrix(displayMatrix);
    }

    /** The zoom on top of the fitted image: 1 is unzoomed. */
    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Where the bitmap is drawn, in view coordinates; null without a bitmap. */
    RectF getBitmapRect() {
        if (bitmap == null) {
            return null;
        }
        final RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        displayMatrix.mapRect(rect);
        return rect;
    }

    /**
     * The pan (left, top) that centres an image smaller than the view, or moves a larger one to
     * fill it.
     */
    RectF getCenter() {
        final RectF rect = getBitmapRect();
        if (rect == null) {
            return new RectF();
        }
        return new RectF(centerOffset(rect.left, rect.right, getWidth()),
                centerOffset(rect.top, rect.bottom, getHeight()), 0F, 0F);
    }

    private static float centerOffset(final float start, final float end, final int size) {
        if (end - start < size) {
            return (size - (end - start)) / 2F - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0F;
    }

    void panBy(final float dx, final float dy) {
        suppMatrix.postTranslate(dx, dy);
        updateMatrix();
    }

    /** Pans, stopping at the image's edges. */
    void scrollBy(final float x, final float y) {
        panBy(x, y);
        center();
    }

    private void center() {
        final RectF offset = getCenter();
        if (offset.left != 0F || offset.top != 0F) {
            panBy(offset.left, offset.top);
        }
    }

    void zoomTo(final float scale, final float centerX, final float centerY) {
        final float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        updateMatrix();
        center();
    }
}
