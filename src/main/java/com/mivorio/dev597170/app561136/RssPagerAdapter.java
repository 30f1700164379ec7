/*
 * Cursor-backed pager adapter that builds one RSSContentFragment per row from the title, link,
 * content and pubdate columns. The publish date becomes a string relative to the current time, and
 * the activity supplies the contentOptions shared by every fragment.
 */
package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

public final class RssPagerAdapter extends CursorPagerAdapter {
    final RSSClassicContentActivity activity;

    public RssPagerAdapter(RSSClassicContentActivity activity, Context context, FragmentManager fragmentManager, Cursor cursor) {
        super(context, fragmentManager, cursor);
        this.activity = activity;
    }

    @Override
    public final Fragment getFragment(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the column is missing, so the
        // cursor must contain title, link and pubdate.
        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        String defaultText = RSSClassicContentActivity.getContent(cursor);
        String pubDate = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
        // Stays empty when pubdate is null, empty or unparseable, so the fragment then gets an
        // empty date string.
        String date = "";
        if (pubDate != null && !pubDate.equals("")) {
            Date parsed = DateFormatter.parseDate(pubDate);
            Date now = new Date();
            if (parsed != null) {
                date = DateFormatter.formatRelative(parsed, now);
            }
        }
        return RSSContentFragment.newInstance(title, link, defaultText, date, activity.contentOptions);
    }
}
