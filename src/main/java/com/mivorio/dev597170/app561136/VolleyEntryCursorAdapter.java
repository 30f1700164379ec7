/*
 * Entry list adapter that fetches thumbnails from the row's media link through a shared Volley
 * ImageLoader when media links are preferred; otherwise it falls back to the parent's
 * content-provider loading.
 */
package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.database.Cursor;
import android.widget.ImageView;

public final class VolleyEntryCursorAdapter extends EntryCursorAdapter {
	
	private static com.android.volley.toolbox.ImageLoader imageLoader = null;

	/**
	 * Constructor
	 * 
	 * @param context A context.
	 * @param cursor The data.
	 * @param layoutResId The resource id of the layout to inflate.
	 */
	public VolleyEntryCursorAdapter(final Context context, final Cursor cursor, final int layoutResId) {
		super(context, cursor, layoutResId);
	}
	
	/**
	 * Once a non-null loader is set, later calls are ignored; the field is static, so every
	 * instance shares it.
	 */
	public static void setImageLoader(com.android.volley.toolbox.ImageLoader loader) {
		if (imageLoader == null) {
			imageLoader = loader;
		}
	}

	@Override
	protected final void loadThumbnail(final ImageView view, final Cursor cursor) {
		if (view != null && cursor != null) {

			String s = "";

			if (preferMediaLink) {
				s = cursor.getString(mediaLinkColumn);
			} 

			// With preferMediaLink false, s stays empty and the parent path is always taken.
			if (s == null || s.equals("") || imageLoader == null) {
				super.loadThumbnail(view,cursor);
			} else {
				view.setImageBitmap(null);
				imageLoader.get(s, com.android.volley.toolbox.ImageLoader.getImageListener(view, 0, 0));
			}
		}
	}

}
