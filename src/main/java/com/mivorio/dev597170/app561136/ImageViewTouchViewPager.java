package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * ImageViewTouch in a ViewPager: a zoomed photo pans until its edge shows, and only then, or
 * unzoomed, does the page turn.
 */
public class ImageViewTouchViewPager extends ImageViewTouch {
    public ImageViewTouchViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(final int direction) {
        final RectF rect = getBitmapRect();
        if (!scaled || rect == null) {
            return false;
        }
        return direction < 0 ? rect.left < -0.5F : rect.right > getWidth() + 0.5F;
    }
}
