package com.mivorio.dev597170.app561136;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Columns for the Entries table.
 */
public final class EntriesColumns implements BaseColumns {
	/** Content URI for the Entries table. */
	public static final Uri ENTRIES_URI = Uri.parse("content://com.mivorio.dev597170.app561136.provider.RSSFeed/entries");
	/**
	 * A different path from ENTRIES_URI. Thumbnail cache keys are built from ENTRIES_URI plus the
	 * row id.
	 */
	public static final Uri ENTRIES_LIST_URI = Uri.parse("content://com.mivorio.dev597170.app561136.provider.RSSFeed/entrieslist");
}
