/*
 * Runnable that looks up the request's position in the loader's fetcher cache and hands any cached
 * drawable to the request's target.
 */
package com.mivorio.dev597170.app561136;

import android.graphics.drawable.Drawable;

final class CacheLookupTask implements Runnable {

	final ImageLoader loader;
	final ImageRequest request;

	CacheLookupTask(ImageLoader loader, ImageRequest request) {
		this.loader = loader;
		this.request = request;
	}

	@Override
	public final void run() {

		if (request.target != null) {

			// A cache miss returns null, and the target is then left untouched.
			Drawable drawable = loader.fetcher.cache.get(request.position);
			if (drawable != null) {
				request.target.onDrawable(drawable);
			}

		}

	}
}
