/*
 * Pinch handler that multiplies the view's stored scaleFactor by each gesture step and clamps the
 * result to the range 0.9 to the maximum zoom. It then zooms around the focus and marks the view
 * as scaled.
 */
package com.mivorio.dev597170.app561136;

final class ZoomListener implements GestureDelegate {

	final ImageViewTouch view;

	private ZoomListener(ImageViewTouch view) {
		this.view = view;
	}

	@SuppressWarnings("unused")
	ZoomListener(ImageViewTouch view, byte marker) {
		this(view);
	}

	@Override
	public final boolean onScale(float scaleFactor, float focusX, float focusY) {
		view.scaled = true;
		float scale = view.scaleFactor * scaleFactor;
		// A stored factor of 2.0 and a step of 1.5 give 3.0, capped at the maximum zoom.
		scale = Math.min(view.getMaxZoom(), Math.max(scale, 0.9F));
		view.zoomTo(scale, focusX, focusY);
		view.scaleFactor = Math.min(view.getMaxZoom(), Math.max(scale, 0.9F));
		view.zoomDirection = 1;
		view.invalidate();
		return true;
	}
}
