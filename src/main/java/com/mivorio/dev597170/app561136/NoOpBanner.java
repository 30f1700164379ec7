/*
 * SlideBanner that never shows: it reports no support, sets up nothing, returns false from show
 * without touching the container, and has no layout.
 */
package com.mivorio.dev597170.app561136;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpBanner extends SlideBanner {

	@Override
	protected final boolean isSupported() { return false; }

	@Override
	protected final boolean setupView(Activity host, View view) {
		return false;
	}

	@Override
	public final boolean show(Activity host, ViewGroup view, AdConfig position) {
		return false;
	}

	@Override
	protected final int getLayoutId() {
		return 0;
	}

}
