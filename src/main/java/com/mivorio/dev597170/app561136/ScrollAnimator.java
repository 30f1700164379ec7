/*
 * Self-reposting runnable that pans the view by targetX and targetY over 500 ms with cubic
 * ease-out, then scrolls away any offset that getCenter reports.
 */
package com.mivorio.dev597170.app561136;

import android.graphics.RectF;

final class ScrollAnimator implements Runnable {

	final ImageViewTouchBase view;
	final float duration;
	final long startTime;
	final float targetX;
	final float targetY;
	float currentX;
	float currentY;

	ScrollAnimator(ImageViewTouchBase view, long startTime, float targetX, float targetY) {
		this.view = view;
		this.duration = 500F;
		this.startTime = startTime;
		this.targetX = targetX;
		this.targetY = targetY;
		currentX = 0.0F;
		currentY = 0.0F;
	}

	@Override
	public final void run() {
		long now = System.currentTimeMillis();
		// Elapsed time is capped at the duration, so the final frame always lands exactly on the
		// target.
		float currentMs = Math.min(duration, now - startTime);
		float motionX = Easing.ease(currentMs, targetX, duration);
		float motionY = Easing.ease(currentMs, targetY, duration);
		// Pans only the step since the previous frame, so the total movement equals the eased
		// target; an eased value of 87.5 after 50 gives a step of 37.5.
		view.panBy(motionX - currentX, motionY - currentY);
		currentX = motionX;
		currentY = motionY;
 		// Reposts itself on the view's handler until the elapsed time reaches the duration.
 		if (currentMs < duration) {
			view.handler.post(this);
		
		} else {
			RectF rectf = view.getCenter();
			if (rectf.left != 0.0F || rectf.top != 0.0F) {
				view.scrollBy(rectf.left, rectf.top);
			}
		}

	}
}
