package com.mivorio.dev597170.app561136;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Columns for the Channels table.
 */
public final class ChannelsColumns implements BaseColumns {
	/** Content URI for the Channels table. */
	public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev597170.app561136.provider.RSSFeed/channels");
}
