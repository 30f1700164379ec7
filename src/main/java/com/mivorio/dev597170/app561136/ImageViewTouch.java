package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * A zoomable image: double tap zooms in and back, a pinch zooms, a drag pans a zoomed image and a
 * fling glides it. A single tap is a click, a long press on an unzoomed image a long click.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    /** Long presses seen on unzoomed images, process-wide. */
    static int longPresses;

    /** The zoom that the next pinch step multiplies. */
    float scaleFactor = 1F;
    boolean scaled = false;
    /** 1: the next double tap zooms in; -1: it zooms back out. */
    int zoomDirection = 1;
    final GestureDelegate gestureDelegate = new ZoomListener(this, (byte) 0);
    final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageViewTouch(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ImageGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(final ScaleGestureDetector detector) {
                return gestureDelegate.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            }
        });
    }

    static void onLongPressed() {
        longPresses++;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    void zoomTo(final float scale, final float centerX, final float centerY) {
        super.zoomTo(scale, centerX, centerY);
        scaled = getScale() > 1F;
    }

    /**
     * Alternates: twice the zoom (at most max), then back to 1.
     */
    float getDoubleTapScale(final float scale, final float max) {
        if (zoomDirection == 1 && scale < max) {
            zoomDirection = -1;
            return Math.min(scale * 2F, max);
        }
        zoomDirection = 1;
        return 1F;
    }

    /**
     * Four times the image's size against the view's, and at least 1.
     */
    float getMaxZoom() {
        final Drawable drawable = getDrawable();
        if (drawable == null || getWidth() <= 0 || getHeight() <= 0) {
            return 1F;
        }
        final float fw = (float) drawable.getIntrinsicWidth() / getWidth();
        final float fh = (float) drawable.getIntrinsicHeight() / getHeight();
        return Math.max(1F, Math.max(fw, fh) * 4F);
    }

    void animateZoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
        final float current = getScale();
        handler.post(new ZoomAnimator(this, durationMs, System.currentTimeMillis(), current,
                (scale - current) / durationMs, centerX, centerY));
    }

    void flingBy(final float x, final float y) {
        handler.post(new ScrollAnimator(this, System.currentTimeMillis(), x, y));
    }
}
