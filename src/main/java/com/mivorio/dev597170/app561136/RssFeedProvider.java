/*
 * Serves the feed's channels and entries from the SQLite tables that RssDatabaseHelper opens. A
 * UriMatcher sorts each URI into one of four codes. The table, where and whereArgs helpers turn
 * that code into a table name and a selection, adding an id filter for entries/#. Every query,
 * insert, update and delete runs through these helpers, so an unknown URI throws
 * IllegalArgumentException in every one of them. Writes notify the URI they touched. Queries
 * supply a default newest-first order for the entries list, and openFile serves a single entry's
 * stored file.
 */
package com.mivorio.dev597170.app561136;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The feed's channels and entries, over RssDatabaseHelper's tables. Cursors are notified for
 * every change under the authority, so an open list follows the data.
 */
public final class RssFeedProvider extends ContentProvider {
    static final String AUTHORITY = "com.mivorio.dev597170.app561136.provider.RSSFeed";

    /**
     * Cursors watch this root, so a change notified on any path below it reaches them.
     */
    private static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Match codes; any other URI matches as UriMatcher.NO_MATCH.
     */
    private static final int CHANNELS = 1;
    private static final int ENTRIES = 2;
    private static final int ENTRY = 3;
    private static final int ENTRIES_LIST = 4;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "channels", CHANNELS);
        MATCHER.addURI(AUTHORITY, "entries", ENTRIES);
        // The # wildcard accepts only a numeric segment, so entries/abc matches nothing.
        MATCHER.addURI(AUTHORITY, "entries/#", ENTRY);
        MATCHER.addURI(AUTHORITY, "entrieslist", ENTRIES_LIST);
    }

    private RssDatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new RssDatabaseHelper(getContext());
        return true;
    }

    /**
     * The three entry URIs share one table and differ only in their id filter and default order.
     */
    private static String table(final Uri uri) {
        switch (MATCHER.match(uri)) {
            case CHANNELS:
                return "rssfeed_channel";
            case ENTRIES:
            case ENTRY:
            case ENTRIES_LIST:
                return "rssfeed_entry";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * entries/# narrows the selection to that row, whose id is the first of whereArgs.
     */
    private static String where(final Uri uri, final String selection) {
        // Every other URI passes the caller's selection through unchanged.
        if (MATCHER.match(uri) != ENTRY) {
            return selection;
        }
        // For example, "has_been_read=0" becomes "_id=? AND (has_been_read=0)"; the parentheses
        // keep an OR in the caller's text inside the id filter.
        return selection == null ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    private static String[] whereArgs(final Uri uri, final String[] selectionArgs) {
        if (MATCHER.match(uri) != ENTRY) {
            return selectionArgs;
        }
        // The id goes first to fill the leading placeholder: entries/42 with args ["x"] gives
        // ["42", "x"].
        final List<String> args = new ArrayList<String>();
        args.add(String.valueOf(ContentUris.parseId(uri)));
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[args.size()]);
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
                        final String[] selectionArgs, final String sortOrder) {
        final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table(uri));
        // The list shows the newest entries first.
        final String order = sortOrder == null && MATCHER.match(uri) == ENTRIES_LIST ? "pubdate DESC" : sortOrder;
        final Cursor cursor = builder.query(helper.getReadableDatabase(), projection,
                where(uri, selection), whereArgs(uri, selectionArgs), null, null, order);
        // The cursor watches the root rather than the queried URI, so changes to either table
        // refresh it.
        cursor.setNotificationUri(getContext().getContentResolver(), BASE_URI);
        return cursor;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, and that -1 is then appended to the
        // returned URI.
        final long id = helper.getWritableDatabase().insert(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // An insert on entries returns entries/<id>, which matches the ENTRY pattern.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
                      final String[] selectionArgs) {
        final int count = helper.getWritableDatabase().update(table(uri), values,
                where(uri, selection), whereArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        final int count = helper.getWritableDatabase().delete(table(uri), where(uri, selection), whereArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(final Uri uri) {
        // For example, entries/5 yields vnd.android.cursor.item/vnd.<authority>.rssfeed_entry.
        final String kind = MATCHER.match(uri) == ENTRY ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/";
        return kind + "vnd." + AUTHORITY + "." + table(uri);
    }

    /**
     * entries/# serves the file named in that row's _data column.
     */
    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != ENTRY) {
            throw new FileNotFoundException(uri.toString());
        }
        // openFileHelper queries this URI for the row's _data column and opens that path; it
        // throws FileNotFoundException when no row matches.
        return openFileHelper(uri, mode);
    }
}
