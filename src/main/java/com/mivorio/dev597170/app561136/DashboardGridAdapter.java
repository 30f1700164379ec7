/*
 * Grid adapter that shows one cell for each entry of a title string-array resource, with a
 * matching subtitle and a thumbnail loaded through an ImageFetcher. getView reuses cell views
 * through a GridViewHolder kept in the view tag. It serves thumbnails straight from the fetcher's
 * cache by position; otherwise it queues an ImageRequest and starts or restarts the fetcher's
 * worker thread. release recycles the fetcher and any typed array, and setContext refreshes the
 * fetcher against new resources.
 */
package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class DashboardGridAdapter extends BaseAdapter {

	private final Context context;
	private ImageFetcher imageFetcher = null;
	private String[] titles;
	private String[] subtitles;
	private Bitmap placeholder = null;
	private TypedArray typedArray;

	protected final LayoutInflater inflater;

	protected int layoutRes;
	protected int thumbnailId;
	protected int titleId;
	protected int subtitleId;
	private final boolean showSubtitle;
	private int textColor;

	/**
	 * When getResources returns null, titles, subtitles and the fetcher are left unset, and only
	 * the fallback text color is assigned.
	 */
	public DashboardGridAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		layoutRes = R.layout.mivorio_dashboard_buttongrid_row;
		thumbnailId = R.id.dashboard_thumbnail;
		titleId = R.id.dashboard_title;
		subtitleId = R.id.dashboard_subtitle;
		showSubtitle = true;
		Resources resources = context.getResources();
		if (resources != null) {
			titles = resources.getStringArray(R.array.activity_000_titles);
			subtitles = resources.getStringArray(R.array.activity_000_subtitles);
			imageFetcher = new ImageFetcher(new ImageStore(context), context);
			try {
				textColor = resources.getColor(R.color.secondary_color);
				// Returning here skips the fallback color below.
				return;
			} catch (Resources.NotFoundException e) {
				// do nothing. Default it
			}
		}
		// Reached when resources are null or secondary_color is not found.
		textColor = 0xff0084c1;
	}

	public final void release() {
		if (typedArray != null) {
			typedArray.recycle();
		}
		if (imageFetcher != null) {
			imageFetcher.recycle();
		}
	}

	public final void setContext(Context context) {
		if (context == null) {
			return;
		}
		if (imageFetcher == null) {
			return;
		}

		Resources resources = context.getResources();
		if (resources != null) {
			imageFetcher.refresh(resources);
		}
	}

	@Override
	public final int getCount() {
		// The cell count comes from the titles array; subtitles is indexed by the same position,
		// so it needs at least as many entries.
		return titles.length;
	}

	@Override
	public final Object getItem(int i) {
		// No item objects are exposed; the cell content is looked up by position instead.
		return null;
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final boolean hasStableIds() {
		// Ids are the positions themselves, which stay stable because the arrays never change
		// after construction.
		return true;
	}

	@Override
	public final android.view.View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			// Here view may be passed in for re-use, or we make a new one.
			view = inflater.inflate(layoutRes, parent, false);
			if (view != null) {
				// Caches the child views in the tag, so recycled cells skip the findViewById
				// lookups.
				GridViewHolder viewHolder = new GridViewHolder();
				viewHolder.title = (TextView) view.findViewById(titleId);
				viewHolder.subtitle = (TextView) view.findViewById(subtitleId);

				viewHolder.thumbnail = (ImageView) view.findViewById(thumbnailId);

				view.setTag(viewHolder);
			}
		}

		if (view != null) {
			GridViewHolder viewHolder = (GridViewHolder) view.getTag();
			if (viewHolder != null) {
				if (viewHolder.thumbnail != null) {

					ImageTarget imageTarget = new ImageTarget(viewHolder.thumbnail, position);

					// the position tag identifies the request when the view is recycled
					viewHolder.thumbnail.setTag(position);
					ImageFetcher fetcher = imageFetcher;
					Drawable drawable = null;
					// Checking contains before get avoids a lookup on a miss; a null drawable from
					// either path falls through to a new request.
					if (fetcher.cache.contains(position)) {
						drawable = fetcher.cache.get(position);
					}
					if (drawable == null) {
						// not cached: queue a request and make sure the loader thread is running
						ImageRequest request = new ImageRequest(fetcher, (byte) 0);
						request.position = position;
						request.target = imageTarget;
						fetcher.requests.add(request);
						// A Thread can be started only once, so a finished worker is replaced by a
						// new Thread on the same loader runnable; a running worker is left alone.
						if (fetcher.thread.getState() == Thread.State.NEW) {
							fetcher.thread.start();
						} else if (fetcher.thread.getState() == Thread.State.TERMINATED) {
							fetcher.thread = new Thread(fetcher.loader);
							fetcher.thread.start();
						}
					}
					if (drawable != null) {
						viewHolder.thumbnail.setImageDrawable(drawable);
						viewHolder.thumbnail.setTag(null); // we're done.
					} else {
						// Clears any image left over from a recycled cell; the position tag stays
						// set until a drawable arrives.
						viewHolder.thumbnail.setImageBitmap(null);
					}
				}

				if (viewHolder.subtitle != null) {
					String subtitleText = subtitles[position];
					viewHolder.subtitle.setText(subtitleText);
					// An empty subtitle hides its view with GONE so it takes no space;
					// showSubtitle is always true in this class.
					if (showSubtitle && !subtitleText.equals("")) {
						viewHolder.subtitle.setVisibility(View.VISIBLE);
					} else {
						viewHolder.subtitle.setVisibility(View.GONE);
					}
				}

				if (viewHolder.title != null) {
					viewHolder.title.setText(titles[position]);
				}
			}
		}
		return view;
	}
}
