package com.mivorio.dev597170.app561136;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * An Html.ImageGetter that returns a blank drawable for every image.
 */
final class BlankImageGetter implements Html.ImageGetter {
	public BlankImageGetter() { }
	@Override
	public final Drawable getDrawable(final String source) {
		// Every image gets the same shared transparent drawable, so none is displayed.
		return EntryCursorAdapter.blankDrawable;
	}
}
