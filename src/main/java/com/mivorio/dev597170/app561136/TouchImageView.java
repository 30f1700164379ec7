/*
 * An ImageView that draws through its own Matrix, with its zoom and pan state held in
 * package-visible fields. The constructor hands the view itself to a scale listener and a touch
 * listener. On each measure pass, onMeasure fits the drawable whole inside the view, centres it,
 * and resets that shared state to scale 1.
 */
package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image fitted to the view, centred; a pinch zooms it between minScale and maxScale, a drag
 * pans it within its bounds and a tap clicks.
 */
public class TouchImageView extends ImageView {
    /** 0: idle, 1: drag, 2: zoom. */
    int mode = 0;
    float currentScale = 1F;
    float minScale = 1F;
    float maxScale = 3F;
    float maxTransX;
    float maxTransY;
    float viewWidth;
    float viewHeight;
    /** The space beside the fitted image, on each side. */
    float paddingX;
    float paddingY;
    /** The fitted image's size at scale 1. */
    float origWidth;
    float origHeight;
    final Matrix matrix = new Matrix();
    /**
     * Sized for the nine entries of a 3x3 Matrix.
     */
    final float[] matrixValues = new float[9];
    final ScaleGestureDetector scaleDetector;
    final PointF last = new PointF();
    final PointF start = new PointF();

    public TouchImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new TouchImageViewScaleListener(this, (byte) 0));
        // MATRIX makes the ImageView draw with the image matrix as given, instead of fitting the
        // drawable itself.
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        setOnTouchListener(new TouchImageViewTouchListener(this));
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        final Drawable drawable = getDrawable();
        // With no drawable, or one without an intrinsic size, the earlier matrix and fields are
        // kept.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        final float width = drawable.getIntrinsicWidth();
        final float height = drawable.getIntrinsicHeight();
        // This is the largest scale that keeps the whole image in view. For a 1080x1920 view and a
        // 2000x1000 image it is min(0.54, 1.92) = 0.54, which gives a 1080x540 image, paddingX 0
        // and paddingY (1920 - 540) / 2 = 690.
        final float scale = Math.min(viewWidth / width, viewHeight / height);
        paddingX = (viewWidth - scale * width) / 2F;
        paddingY = (viewHeight - scale * height) / 2F;
        matrix.setScale(scale, scale);
        matrix.postTranslate(paddingX, paddingY);
        // This is the fitted size: 1080 by 540 in the example above.
        origWidth = viewWidth - 2F * paddingX;
        origHeight = viewHeight - 2F * paddingY;
        // Every measure pass sets the zoom back to 1, which drops any pinch zoom.
        currentScale = 1F;
        // At scale 1 these come to -2 times the padding. With the example numbers that is
        // maxTransX = 0 and maxTransY = -1380.
        maxTransX = viewWidth * currentScale - viewWidth - paddingX * 2F * currentScale;
        maxTransY = viewHeight * currentScale - viewHeight - paddingY * 2F * currentScale;
        setImageMatrix(matrix);
    }
}
