package com.mivorio.dev597170.app561136;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binds entry cursor rows to list item views. Thumbnails load in the background, and the top
 * visible entry stays in place when the cursor content changes.
 */
public class EntryCursorAdapter extends CursorAdapter {

	/**
	 * Shared by all adapters and keyed by the entry URI string. Soft references let the collector
	 * reclaim bitmaps under memory pressure, and a cleared entry is removed on its next lookup.
	 */
	protected static final ConcurrentHashMap<String, SoftReference<Bitmap>> bitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(15);
	protected static ColorDrawable blankDrawable = new ColorDrawable(Color.TRANSPARENT);
	protected final LayoutInflater inflater;
	static final Html.ImageGetter blankImageGetter = new BlankImageGetter(); 
	protected Context context;
	protected int layoutResId;
	protected int idColumn;
	protected int titleColumn;
	protected int summaryColumn;
	protected int linkColumn;
	protected int contentColumn;
	protected int pubDateColumn;
	protected int thumbColumn;
	protected int mediaLinkColumn; 
	protected int titleViewId;
	protected int descriptionViewId;
	protected int dateViewId;
	protected int thumbViewId;
	protected boolean preferMediaLink = false;
	protected boolean showThumbnails = false;
	protected int thumbWidth = 0;
	protected int thumbHeight = 0;
	protected int thumbGravity = Gravity.CENTER;
	protected ListView listView;
	protected boolean hasHeader;
	protected boolean hideDate;

	/**
	 * Constructor
	 * 
	 * @param context A context.
	 * @param cursor The data.
	 * @param layoutResId The resource id of the layout to inflate.
	 */
	public EntryCursorAdapter(final Context context, final Cursor cursor, final int layoutResId) {  
		// Auto-requery is on, so content changes arrive in onContentChanged below.
		super(context, cursor, true); 
		this.context = context; 

		// Cache the LayoutInflate to avoid asking for a new one each time.   
		this.inflater = LayoutInflater.from(context);  
		this.layoutResId = layoutResId; 
		// Column indexes are resolved once here. A cursor missing any of these columns throws
		// IllegalArgumentException at construction.
		this.idColumn = cursor.getColumnIndexOrThrow(BaseColumns._ID);
		this.titleColumn = cursor.getColumnIndexOrThrow("title");
		this.summaryColumn = cursor.getColumnIndexOrThrow("summary");
		this.linkColumn = cursor.getColumnIndexOrThrow("link");
		this.contentColumn = cursor.getColumnIndexOrThrow("content");
		this.pubDateColumn = cursor.getColumnIndexOrThrow("pubdate");
		this.thumbColumn = cursor.getColumnIndexOrThrow("thumb");
		this.mediaLinkColumn = cursor.getColumnIndexOrThrow("media_link");
		this.titleViewId = R.id.entry_title;
		this.descriptionViewId = R.id.entry_description;
		this.dateViewId = R.id.entry_date;
		this.thumbViewId = R.id.thumbnail;
		this.showThumbnails = true;
		this.listView = null;
		this.hasHeader = false;
		this.hideDate = false;
	}

	/**
	 * Sets the size of the thumbnail image.
	 */
	public final void setThumbSize(int w, int h) {
		// Only newView reads these, so a new size applies only to views inflated afterwards. If
		// either value is 0, the layout's own size is kept.
		this.thumbWidth = w;
		this.thumbHeight = h;
	}
	
	/**
	 * Bind the thumbnail view to the correct image.
	 */
	protected void loadThumbnail(final ImageView view, final Cursor cursor) {
		if (view != null && cursor != null) {
			// Clearing the tag means a task still running for this recycled view no longer matches
			// it, so that task will not overwrite the image.
			view.setTag(null);
			try {
				// The cache key is the entry URI, not the image link; for example, row id 42 gives
				// .../entries/42. The image is read from the provider through this URI.
				final Uri uri = ContentUris.withAppendedId(EntriesColumns.ENTRIES_URI, cursor.getInt(idColumn));
				if (uri != null) {
					final String key = uri.toString();
					Bitmap bitmap = null;
					final SoftReference<Bitmap> bref = bitmapCache.get(key);
					if (bref != null) {
						bitmap = bref.get();
						if (bitmap == null) {
							bitmapCache.remove(key);
						}
					}
					if (bitmap != null) {
						view.setImageBitmap(bitmap);
						view.setTag(null);
					} else {
						String s = null;
						// The media link is used only when the flag is set and the value is
						// non-empty; otherwise the thumb column is tried. With neither, the
						// default feed icon is shown and no task starts.
						if (preferMediaLink) {
							String s1 = cursor.getString(mediaLinkColumn);
							if (s1 != null && !s1.equals("")) {
								s = s1;
							}
						}
						if (s == null) {
							String s1 = cursor.getString(thumbColumn);
							if (s1 != null && !s1.equals("")) {
								s = s1;
							}
						}
						if (s != null && !s.equals("")) {
							// Blanks the view so a recycled row does not show the previous entry's
							// image while loading.
							view.setImageBitmap(null);
							final BitmapLoadTask task = new BitmapLoadTask(this, view);
							// The tag records which task owns this view. BitmapLoadTask sets its
							// result only if it is still the tag.
							view.setTag(task);
							task.execute(uri);
						} else {
							view.setImageResource(R.drawable.rss_feed_default);
						}
					}
				}
			} catch (final Exception e) { }
		}
	}

	/**
	 * Bind the cursor data to the view.
	 */
	@Override
	public void bindView(final View view, final Context context, final Cursor cursor) {
		if (view != null && cursor != null) {
			final ViewHolder holder = (ViewHolder) view.getTag();
			if (holder != null) {
				// onContentChanged uses the row id to find the same entry in the new cursor.
				holder.rowId = cursor.getInt(idColumn);
				if (showThumbnails && holder.thumbView != null) {
					loadThumbnail(holder.thumbView, cursor);
				}
				if (holder.titleView != null) {
					final String s = cursor.getString(titleColumn);
					if (s != null) {
						// Images inside the title HTML render as the shared transparent drawable.
						holder.titleView.setText(Html.fromHtml(s, blankImageGetter, null));
					} else {
						holder.titleView.setText("");
					}
				}
				if (holder.descriptionView != null) {
					final String s = cursor.getString(summaryColumn);
					if (s != null) {
						// The summary is hidden when it is empty or equal to the title, so the
						// same text never shows twice.
						if (s.equals(cursor.getString(titleColumn)) || s.equals("")) {
							holder.descriptionView.setVisibility(View.GONE);
						} else {
							// Strips leading whitespace only.
							holder.descriptionView.setText(s.replaceAll("^\\s+", ""));
							if (holder.descriptionView.getVisibility() != View.VISIBLE) {
								holder.descriptionView.setVisibility(View.VISIBLE);
							}
						}
					} else {
						holder.descriptionView.setVisibility(View.GONE);
					}
				}
				if (holder.dateView != null) {
					final String s = cursor.getString(pubDateColumn);
					if (s != null && !s.equals("")) {
						final Date date = DateFormatter.parseDate(s);
						final Date now = new Date();
						if (date != null) {
							holder.dateView.setText(DateFormatter.formatRelative(date, now));
							holder.dateView.setVisibility(View.VISIBLE);
						} else {
							// An unparsable date blanks the text but leaves the visibility
							// unchanged.
							holder.dateView.setText("");
						}
					} else {
						holder.dateView.setText("");
					}
				}
			}
		}
	}

	/**
	 * Create a new view for the given cursor.
	 */
	@Override
	public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
		final View view = inflater.inflate(layoutResId, parent, false);
		if (view != null) {
			final ViewHolder holder = new ViewHolder();
			holder.titleView = (TextView) view.findViewById(titleViewId);
			holder.descriptionView = (TextView) view.findViewById(descriptionViewId);
			holder.dateView = (TextView) view.findViewById(dateViewId);
			
			// Nulling dateView makes bindView skip it for this view's lifetime. Changing hideDate
			// later affects only newly inflated views.
			if (hideDate) {
				if (holder.dateView != null) {
					holder.dateView.setVisibility(View.GONE);
				}
				holder.dateView = null;
			}
			if (showThumbnails) { 
				holder.thumbView = (ImageView) view.findViewById(thumbViewId);
			} else {
				holder.thumbView = null;
			}
			if (thumbWidth != 0 && thumbHeight != 0 && holder.thumbView != null) {
				// These are FrameLayout params, so the thumbnail's parent is expected to be a
				// FrameLayout.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER);
				holder.thumbView.setLayoutParams(lp);
				ImageView selectorView = (ImageView)view.findViewById(R.id.thumbnail_selector);
				if (selectorView != null) {
					selectorView.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER));
				}
			} 
			view.setTag(holder);
		}
		return view;
	}
	
	/**
	 * Called when the cursor has changed. Keeps the item that was at the top of the list
	 * in place. Note that the position sent to setSelectionFromTop() is not the same as the
	 * position saved here; we have to find the position of the item in the new cursor instead.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onContentChanged() {
		// A value of -1 means there is no entry to restore.
		int oldListItemId = -1;
		int oldTopListItemPosition = 0;
		if (listView != null) {
			oldTopListItemPosition = listView.getFirstVisiblePosition();
			if (hasHeader) {
				// With a header, list position 0 is the header, so one is subtracted to get a
				// cursor row. If the header is on top, the result is -1 and the restore is
				// skipped.
				oldTopListItemPosition--;
			}
			if (oldTopListItemPosition >= 0) {
				// Child 0 is the first visible row, and its holder carries the row id stored by
				// bindView.
				final View listItemView = listView.getChildAt(0);
				if (listItemView != null) {
					final ViewHolder holder = (ViewHolder) listItemView.getTag();
					if (holder != null) {
						oldListItemId = holder.rowId;
					}  
				}
			}
		}

		// Let the CursorAdapter go through the process of calling notifyDataSetChanged and so to refresh the list
		super.onContentChanged();   

		// If we have a position to select
		if (oldListItemId != -1 && listView != null) {
			// Retrieve the cursor after the change
			final Cursor cursor = getCursor();
			if (cursor != null && !cursor.isClosed()) {
				if (cursor.moveToFirst()) {
					// Run through looking for the new position of the id previously saved
					int counter = 0;
					do {
						if (cursor.getInt(idColumn) == oldListItemId) {
							// When an id match has been found, if it's not at the same position as was previously
							// saved then it will not align properly with the top of the list, so adjust using
							// setSelectionFromTop().
							if (counter != oldTopListItemPosition) {
								// Compute the actual top list item position.
								final int topListItemPosition = counter - oldTopListItemPosition + listView.getFirstVisiblePosition();
								// And also find out the offset of the view from the top of the list, which
								// setSelectionFromTop() also needs
								final View topListItemView = listView.getChildAt(0);
								// Reuses the top child's current pixel offset so the entry does
								// not jump vertically.
								final int topListItemOffset = topListItemView != null ? topListItemView.getTop() : 0;
								// Example: the first visible position was 5 with a header, so
								// oldTop is 4. If the entry is now at cursor row 7, then 7 - 4 + 5
								// = 8 is selected.
								listView.setSelectionFromTop(topListItemPosition, topListItemOffset);
							}
							break;		
						}
						counter++;
					} while (cursor.moveToNext()); // Go through all rows from the current position 
				}
			}
		}
	}

}
