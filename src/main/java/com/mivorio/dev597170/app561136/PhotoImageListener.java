/*
 * Volley image listener that either puts a downloaded photo into the fragment's view and hides its
 * progress indicator, or shows the fragment's error state.
 */
package com.mivorio.dev597170.app561136;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class PhotoImageListener implements com.android.volley.toolbox.ImageLoader.ImageListener {
	final ImageView imageView;
	final int errorResId;
	final RSSPhotoContentFragment fragment;

	PhotoImageListener(RSSPhotoContentFragment fragment, final ImageView imageView) {
		this.fragment = fragment;
		this.imageView = imageView;
		this.errorResId = 0;
	}

	@Override
	public final void onErrorResponse(final com.android.volley.VolleyError error) {
		RSSPhotoContentFragment.showError(fragment);
	}

	@Override
	public final void onResponse(final com.android.volley.toolbox.ImageLoader.ImageContainer response, final boolean immediate) {
		Bitmap bitmap = response.getBitmap();
		if (bitmap != null) {
			Bitmap displayed = bitmap;
			// Bitmaps 2048 pixels or more on either side go through
			// BitmapLruCache.scaleBitmapIfNecessary, and then the decoded original is recycled, so
			// only displayed is used afterwards.
			if (bitmap.getHeight() >= 2048 || bitmap.getWidth() >= 2048) {
				displayed = BitmapLruCache.scaleBitmapIfNecessary(bitmap);
				bitmap.recycle();
			}
			if (imageView instanceof ImageViewTouchViewPager) {
				((ImageViewTouchViewPager) imageView).setImageBitmapReset(displayed);
			} else {
				imageView.setImageBitmap(displayed);
			}
			RSSPhotoContentFragment.setProgressVisible(fragment, false);
	    } else if (errorResId != 0) { 
			imageView.setImageResource(errorResId);
	    } else if (!immediate) {
			RSSPhotoContentFragment.showError(fragment);
		}
	}
}
