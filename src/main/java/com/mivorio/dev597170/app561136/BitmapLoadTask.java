/*
 * Decodes an entry's image from the content resolver on a background thread and stores it in the
 * adapter's shared soft-reference cache. It shows the image only if the target view still names
 * this task as its pending load. EntryCursorAdapter.loadThumbnail tags the view with the task
 * before calling execute, so a recycled row that was rebound to another entry ignores the late
 * result.
 */
package com.mivorio.dev597170.app561136;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * Loads an entry's thumbnail from the content provider in the background.
 */
final class BitmapLoadTask extends AsyncTask<Uri, Void, Bitmap> {
	final EntryCursorAdapter adapter;
	/**
	 * Held weakly so that a pending decode does not keep a discarded row view alive.
	 */
	private final WeakReference<ImageView> imageViewRef;
	private Uri uri;

	public BitmapLoadTask(final EntryCursorAdapter adapter, final ImageView imageView) {
		this.adapter = adapter;
		this.imageViewRef = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected Bitmap doInBackground(final Uri... params) {
		uri = params[0];
		Bitmap bitmap = null;
		try (final InputStream iStream = adapter.context.getContentResolver().openInputStream(uri);
				final BufferedInputStream bStream = new BufferedInputStream(iStream, 4096)) {
			bitmap = BitmapFactory.decodeStream(bStream);
		} catch (final Exception e) {
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(final Bitmap bitmap) {
		if (bitmap != null) {
			// Cached even when the view has moved on, so the next bind of this entry finds it in
			// the cache.
			EntryCursorAdapter.bitmapCache.put(uri.toString(), new SoftReference<Bitmap>(bitmap));
		} 
		if (imageViewRef != null) {
			final ImageView imageView = imageViewRef.get();
			if (imageView != null) {
				final BitmapLoadTask loadTask = (BitmapLoadTask)imageView.getTag();
				// Identity check on the tag: a rebind clears or replaces the tag, so stale results
				// are not shown.
				if (this == loadTask) {
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else {
						imageView.setImageResource(R.drawable.rss_feed_default);
					}
					imageView.setTag(null);
				}
			}
		}
	}
}
