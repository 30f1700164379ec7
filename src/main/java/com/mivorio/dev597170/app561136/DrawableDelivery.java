/*
 * Runnable that, when run, hands a drawable fixed at construction to the request's target, and
 * does nothing if the request has no target.
 */
package com.mivorio.dev597170.app561136;

import android.graphics.drawable.Drawable;

final class DrawableDelivery implements Runnable {

	final ImageLoader loader;
	final ImageRequest request;
	final Drawable drawable;

	DrawableDelivery(ImageLoader loader, ImageRequest request, Drawable drawable) {
		this.loader = loader;
		this.request = request;
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		if (request.target != null) {
			request.target.onDrawable(drawable);
		}
	}
}
