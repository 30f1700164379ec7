/*
 * Builds one photo page fragment per cursor row for a pager. It reads the title, link, image link,
 * summary and publication date from the row and passes them, with the activity's content style and
 * options, to RSSPhotoContentFragment.newInstance. The largest image size handed to each fragment
 * is the screen's pixel size, or 1024 by 1024 when no context is given.
 */
package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;

import java.util.Date;

public final class PhotoPagerAdapter extends CursorPagerAdapter {

	private com.android.volley.toolbox.ImageLoader imageLoader = null;
	final RSSPhotoContentActivity activity;
	private int maxWidth = 1024;
	private int maxHeight = 1024;
	
    public PhotoPagerAdapter(RSSPhotoContentActivity activity, Context context, FragmentManager fragmentManager, Cursor cursor, com.android.volley.toolbox.ImageLoader imageLoader) {
        super(context, fragmentManager, cursor);
        this.activity = activity;
        this.imageLoader = imageLoader;
        if (context != null) {
        	DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        	maxWidth = metrics.widthPixels;
        	maxHeight = metrics.heightPixels;
        }
    }

    @Override
    public final Fragment getFragment(Cursor cursor) {
		RSSPhotoContentFragment photoFragment = null;
        try {
    		// getColumnIndexOrThrow throws IllegalArgumentException for a missing column, and that
    		// exception is not caught here, unlike a stale cursor position.
    		final String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
    		final String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
    		// The media link wins; the thumbnail URL is used only when the media link is null or
    		// empty.
    		String photoLink = cursor.getString(cursor.getColumnIndexOrThrow("media_link"));
    		if (photoLink == null || photoLink.equals("")) {
    			photoLink = cursor.getString(cursor.getColumnIndexOrThrow("thumb"));
    		}
    		String summary = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
    		if (summary == null) {
    			summary = "";
    		}
    		// date stays empty when pubdate is missing or DateFormatter cannot parse it, so like
    		// summary the fragment gets an empty string rather than null.
    		String date = "";
    		final String pubdate = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
    		if (pubdate != null && !pubdate.equals("")) {
    			final Date d = DateFormatter.parseDate(pubdate);
    			final Date now = new Date();
    			if (d != null) {
    				date = DateFormatter.formatRelative(d, now);
    			}
    		}
			photoFragment = RSSPhotoContentFragment.newInstance(photoLink, title, link, summary, date, activity.contentStyle, activity.contentOptions, maxWidth, maxHeight, imageLoader);
        } catch (CursorIndexOutOfBoundsException ex) {
        	// This can happen if the cursor is no longer current.
        	// We will just return a null fragment.
        }
		return photoFragment;
    }
}
