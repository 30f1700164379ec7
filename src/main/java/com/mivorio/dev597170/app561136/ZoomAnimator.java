/*
 * Self-reposting runnable that zooms the view around a fixed focus, changing the scale linearly
 * from startScale over duration milliseconds.
 */
package com.mivorio.dev597170.app561136;

final class ZoomAnimator implements Runnable {

	final ImageViewTouchBase view;
	final float duration;
	final long startTime;
	final float startScale;
	final float scaleDelta;
	final float focusX;
	final float focusY;

	ZoomAnimator(ImageViewTouchBase view, float duration, long startTime, float startScale, float scaleDelta, float focusX, float focusY) {
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		this.startScale = startScale;
		this.scaleDelta = scaleDelta;
		this.focusX = focusX;
		this.focusY = focusY;
	}
	
	@Override
	public final void run() {
		long now = System.currentTimeMillis();
		float currentMs = Math.min(duration, now - startTime);
		// scaleDelta is a rate per millisecond: a start of 1.0, a rate of 0.005 and 200 ms end at
		// 2.0.
		float newScale = startScale + scaleDelta * currentMs;
		view.zoomTo(newScale, focusX, focusY);
		// Stops once the capped elapsed time reaches the duration, so the last frame lands on the
		// end scale.
		if (currentMs < duration) {
			view.handler.post(this);
		}
	}
}
