/*
 * Tracks a two-pointer touch between a previous and a current MotionEvent, and derives span,
 * focus, time and pressure values for a ScaleListener. updateState copies the current event and
 * reads pointers 0 and 1 from it and from previousEvent. This means previousEvent must be set
 * beforehand, and both events need at least two pointers. Span values are computed lazily from the
 * stored deltas, and reset recycles the held event copies.
 */
package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class MultiTouchDetector {

	@SuppressWarnings("unused")
	Context context;

	ScaleListener listener;

	float focusX;
	float focusY;
	float edgeSlop;
	private float previousSpan;
	float spanReset;

	float spanX;
	float spanY;
	long timeDelta;

	float pressure;
	float previousPressure;

	// package access
	@SuppressWarnings("unused")
	boolean scaling;

	// package access
	@SuppressWarnings("unused")
	boolean active;

	private MotionEvent lastEvent;

	MotionEvent previousEvent;
	private float prevDeltaX;
	private float prevDeltaY;
	private float deltaX;
	private float deltaY;
	private float currentSpan;

	public MultiTouchDetector(Context context, ScaleListener listener) {
		ViewConfiguration cfg = ViewConfiguration.get(context);
		this.context = context;
		this.listener = listener;
		edgeSlop = cfg.getScaledEdgeSlop();
	}

	/**
	 * Screen X of pointer 1: the offset between pointer 0's raw and view coordinates is added to
	 * pointer 1's view X, so raw 300, x 100 and x(1) 150 give 350.
	 */
	final static float computeFocusX(MotionEvent motionEvent) {
		return motionEvent.getRawX() - motionEvent.getX() + motionEvent.getX(1);
	}

	final static float computeFocusY(MotionEvent motionEvent) {
		return motionEvent.getRawY() - motionEvent.getY() + motionEvent.getY(1);
	}

	final void reset() {
		// Each event is nulled after recycling, so it is never recycled twice or read after
		// release.
		if (previousEvent != null) {
			previousEvent.recycle();
			previousEvent = null;
		}
		if (lastEvent != null) {
			lastEvent.recycle();
			lastEvent = null;
		}
		scaling = false;
		active = false;
	}

	// distance between the two pointers of the current event, computed lazily
	public final float getCurrentSpan() {
		// -1 marks the span as not yet computed, and updateState resets it for each event; deltas
		// of 3 and 4 give a span of 5.
		if (currentSpan == -1) {
			float dx = deltaX;
			float dy = deltaY;
			currentSpan = (float) Math.sqrt(dx * dx + dy * dy);
		}
		return currentSpan;
	}

	// distance between the two pointers of the previous event, computed lazily
	public final float getPreviousSpan() {
		if (previousSpan == -1) {
			float dx = prevDeltaX;
			float dy = prevDeltaY;
			previousSpan = (float) Math.sqrt(dx * dx + dy * dy);
		}
		return previousSpan;
	}

	final void updateState(MotionEvent motionEvent) {
		if (lastEvent != null) {
			lastEvent.recycle();
		}
		// A copy is kept because the framework may reuse the passed event; the old copy is
		// recycled first.
		lastEvent = MotionEvent.obtain(motionEvent);

		// Invalidates the cached spans so the getters recompute them from the new deltas.
		currentSpan = -1;
		previousSpan = -1;
		spanReset = -1;

		final MotionEvent previousEvent = this.previousEvent;

		final float px0 = previousEvent.getX(0);
		final float py0 = previousEvent.getY(0);
		final float px1 = previousEvent.getX(1);
		final float py1 = previousEvent.getY(1);
		final float cx0 = motionEvent.getX(0);
		final float cy0 = motionEvent.getY(0);
		final float cx1 = motionEvent.getX(1);
		final float cy1 = motionEvent.getY(1);

		final float cdx = cx1 - cx0;
		final float cdy = cy1 - cy0;
		this.prevDeltaX = px1 - px0;
		this.prevDeltaY = py1 - py0;
		this.deltaX = cdx;
		this.deltaY = cdy;
		// The focus is the midpoint of the two pointers, so x0 = 100 and x1 = 300 give 200.
		this.focusX = cx0 + cdx * 0.5F;
		this.focusY = cy0 + cdy * 0.5F;

		// Milliseconds between the two events; each pressure value is the sum over both pointers.
		timeDelta = motionEvent.getEventTime() - previousEvent.getEventTime();
		pressure = motionEvent.getPressure(0) + motionEvent.getPressure(1);
		previousPressure = previousEvent.getPressure(0) + previousEvent.getPressure(1);

	}

}
