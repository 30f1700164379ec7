/*
 * Holds the title, subtitle and thumbnail views of a grid cell, stored in the cell's tag.
 */
package com.mivorio.dev597170.app561136;

import android.widget.ImageView;
import android.widget.TextView;

final class GridViewHolder {

	TextView title = null;
	TextView subtitle = null;
	ImageView thumbnail = null;
	int index = 0;
}
