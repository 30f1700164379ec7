package com.mivorio.dev597170.app561136;

import android.graphics.Bitmap;

final class SaveImageListener implements com.android.volley.toolbox.t {
	final RSSPhotoContentFragment fragment;
	SaveImageListener(RSSPhotoContentFragment fragment) {
		this.fragment = fragment; 
	}
	@Override
	public final void a(com.android.volley.aa error) {
	}

	@Override
	public final void a(com.android.volley.toolbox.s response, boolean immediate) {
		if (response != null && response.a != null && fragment != null) {
			// Nothing happens if the response, its bitmap or the fragment is missing. Errors are
			// ignored too.
			new WallpaperSetTask(fragment.getActivity(), fragment).execute(new Bitmap[]{response.a});
		} 
	}
	
}
