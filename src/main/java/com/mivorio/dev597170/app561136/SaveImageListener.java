/*
 * Volley listener that hands a loaded bitmap to a WallpaperSetTask for the fragment's activity;
 * errors and null bitmaps do nothing.
 */
package com.mivorio.dev597170.app561136;

import android.graphics.Bitmap;

final class SaveImageListener implements com.android.volley.toolbox.ImageLoader.ImageListener {
	final RSSPhotoContentFragment fragment;
	SaveImageListener(RSSPhotoContentFragment fragment) {
		this.fragment = fragment; 
	}
	/**
	 * Failures give the user no feedback.
	 */
	@Override
	public final void onErrorResponse(com.android.volley.VolleyError error) {
	}

	@Override
	public final void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean immediate) {
		if (response != null && response.getBitmap() != null && fragment != null) {
			new WallpaperSetTask(fragment.getActivity(), fragment).execute(new Bitmap[]{response.getBitmap()});
		} 
	}
	
}
