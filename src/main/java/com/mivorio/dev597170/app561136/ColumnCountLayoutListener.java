package com.mivorio.dev597170.app561136;

import android.view.ViewTreeObserver;
import android.widget.GridView;

final class ColumnCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final Dashboard_000 dashboard;

	ColumnCountLayoutListener(Dashboard_000 dashboard) {
		this.dashboard = dashboard;
	}

	// called once the dashboard has been laid out; picks the number of columns from the grid's width
	@Override
	public final void onGlobalLayout() {

		GridView gridView = (GridView) dashboard.findViewById(R.id.gridview);
		if (gridView != null) {
			// Removed on the first call, so the column count is chosen once and later layouts
			// don't change it.
			gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			// Widths over 1000 px get three columns; 1000 px or less gets two.
			if (gridView.getWidth() > 1000) {
				gridView.setNumColumns(3);

			} else {
				gridView.setNumColumns(2);
			}
		}
	}
}
