package com.mivorio.dev597170.app561136;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The View holder for RSS data.
 */
public final class ViewHolder {
	protected ViewHolder() { }
	TextView titleView = null;
	TextView descriptionView = null;
	TextView dateView = null;
	ImageView thumbView = null;
	/**
	 * The _id of the bound row.
	 */
	int rowId = 0;
}
