/*
 * Turns gestures on an ImageViewTouch into zoom, fling, pan and click actions. A double tap
 * animates to a clamped scale around the tap point. Fling and scroll move the image only for
 * single-pointer gestures while no pinch is in progress. A long press is passed on only while the
 * view isn't scaled, and a confirmed single tap becomes a click.
 */
package com.mivorio.dev597170.app561136;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final ImageViewTouch view;

	ImageGestureListener(ImageViewTouch view) {
		this.view = view;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent motionevent) {
		float targetScale = view.getDoubleTapScale(view.getScale(), view.getMaxZoom());
		// The scale is clamped to the range 0.9 to the maximum zoom, so a request of 0.5 becomes
		// 0.9; storing it in scaleFactor lets ZoomListener start later pinches from it.
		targetScale = Math.min(view.getMaxZoom(), Math.max(targetScale, 0.9F));
		view.scaleFactor = targetScale;
		view.animateZoomTo(targetScale, motionevent.getX(), motionevent.getY(), 200F);
		view.invalidate();
		return super.onDoubleTap(motionevent);
	}

	@Override
	public final boolean onFling(MotionEvent eventA, MotionEvent eventB, float velocityX, float velocityY) {

		if (eventA.getPointerCount() > 1 || eventB.getPointerCount() > 1) {
			return false;
		}
		if (view.scaleDetector.isInProgress()) {
			return false;
		}

		// Flings by a third of the velocity, so 900 px/s becomes 300 px/s.
		view.flingBy(velocityX / 3F, velocityY / 3F);
		view.invalidate();
		return super.onFling(eventA, eventB, velocityX, velocityY);
	}

	@Override
	public final void onLongPress(MotionEvent motionevent) {
		super.onLongPress(motionevent);
		// ZoomListener.onScale sets scaled; while it is true, the long press is ignored.
		if (view.scaled) {
			return;
		} else {
			view.performLongClick();
			ImageViewTouch.onLongPressed();
			return;
		}
	}

	@Override
	public final boolean onScroll(MotionEvent eventA, MotionEvent eventB, float distanceX, float distanceY) {

		if (eventA == null || eventB == null) {
			return false;
		}
		if (eventA.getPointerCount() > 1 || eventB.getPointerCount() > 1) {
			return false;
		}
		if (view.scaleDetector.isInProgress()) {
			return false;
		}
		if (view.getScale() == 1.0F) {
			//  If not zoomed in, don't do scroll.
			return false;
		} else {
			// Negated because onScroll reports distance as the previous position minus the current
			// one, which is opposite to the finger's movement.
			view.scrollBy(-distanceX, -distanceY);
			view.invalidate();
			return super.onScroll(eventA, eventB, distanceX, distanceY);
		}
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent motionevent) {
		// A handled click consumes the tap; otherwise the default result is returned.
		return view.performClick() ? true : super.onSingleTapConfirmed(motionevent);
	}
}
