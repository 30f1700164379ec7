/*
 * Gives PullToRefreshBase a list as its refreshable view and lets a pull start only while that
 * list shows its top.
 */
package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Pull to refresh over a list, which is an OwnedListView.
 */
public class PullToRefreshListView extends PullToRefreshBase {
    public PullToRefreshListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createRefreshableView(final Context context, final AttributeSet attrs) {
        // Runs from the superclass constructor, before this object is fully built, so it works
        // only from its arguments.
        final ListView listView = new OwnedListView(this, context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    public final ListView getRefreshableView() {
        return (ListView) refreshableView;
    }

    /**
     * The empty view takes the list's place below the header while the list is empty.
     */
    public final void setEmptyView(final View emptyView) {
        // A view that already has a parent is not added again, since addView throws for a child
        // that has one.
        if (emptyView.getParent() == null) {
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
        }
        ((ViewCallback) refreshableView).onClick(emptyView);
    }

    @Override
    protected boolean isReadyForPull() {
        final ListView listView = getRefreshableView();
        // An empty list, or one with no rows laid out yet, counts as being at its top.
        if (listView.getCount() == 0 || listView.getChildCount() == 0) {
            return true;
        }
        // Otherwise row 0 must be showing with its top not above the top padding; with padding 0,
        // a first row at top -5 after a 5px scroll is not ready.
        return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }
}
