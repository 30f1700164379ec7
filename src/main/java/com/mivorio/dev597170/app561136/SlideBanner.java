/*
 * Base for a banner view that show inflates from a subclass layout, adds to a container and later
 * slides away. Subclasses supply the layout id, report whether they are supported and configure
 * the inflated view. show returns false when the host, the container or the inflated view is
 * missing. For UP or DOWN positions, if ActivityChecker allows it, show schedules a 500 ms
 * accelerating slide by the banner's own height, 20 seconds after adding it.
 */
package com.mivorio.dev597170.app561136;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;

public abstract class SlideBanner {

	// package access
	AdLifecycle host;

	// package access
	boolean loaded = false;

	private boolean dismissed = false;

	protected void attach(Activity host) {
		// by default do nothing
	}

	protected abstract boolean isSupported();

	protected abstract boolean setupView(Activity host, View view);
	protected abstract int getLayoutId();

	// return true if the banner view was inflated and added to the container
	public boolean show(Activity host, ViewGroup view, AdConfig position) {

		if (host == null) {
			return false;
		}
		
		if (view == null) {
			return false;
		}

		// inflate the view.
		LayoutInflater inflater = host.getLayoutInflater();

		View adView = null;
		int layoutId = getLayoutId();
		// Unsupported banners skip inflation and so return false below.
		if (isSupported()) {
			if (inflater != null) {

				// With a null root, the layout root's layout_ attributes are not applied.
				adView = inflater.inflate(layoutId, null);

				// set up the ad that is the view.
				if (adView != null) setupView(host, adView);
			}
		}

		// If failed, do nothing.
		if (adView == null) {
			return false;
		}

		// The banner is added before any slide is scheduled, so it appears at once for every
		// position.
		view.addView(adView);
		
		switch (position) {
			case UP: {
				if (ActivityChecker.canShow(host)) {
	
					Handler handler = new Handler();
					// Y moves from 0 to -1 of the banner's own height, that is, fully up out of
					// its original place.
					TranslateAnimation adSlideUp = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, // fromXDelta, toXDelta
							TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1 // fromYDelta, toYDelta
					);
	
					adSlideUp.setDuration(500);
	
					adSlideUp.setInterpolator(new AccelerateInterpolator(1.0f));
					adSlideUp.setAnimationListener(new VisibilityAnimationListener(adView));
					// The slide starts after 20000 ms on a Handler bound to the calling thread's
					// looper.
					handler.postDelayed(new DelayedAnimation(adView, adSlideUp), 20000);
				}
				break;
			}
			case DOWN: {
				if (ActivityChecker.canShow(host)) {
					Handler handler = new Handler();
	
					// Mirror of the UP case: Y moves from 0 to +1 of the banner's height, fully
					// down.
					TranslateAnimation adSlideDown = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, // fromXDelta, toXDelta
							TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1 // fromYDelta, toYDelta
					);
	
					adSlideDown.setDuration(500);
	
					adSlideDown.setInterpolator(new AccelerateInterpolator(1.0f));
					adSlideDown.setAnimationListener(new VisibilityAnimationListener(adView));
					handler.postDelayed(new DelayedAnimation(adView, adSlideDown), 20000);
				}
				break;
			}
			default:
				break;
		}
		// true means the banner was added, even when no slide was scheduled.
		return true;
	}	
}
