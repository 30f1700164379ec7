/*
 * ListView tied to a PullToRefreshListView owner. Its public setEmptyView hands the view to the
 * owner, while onClick installs a view as the empty view through ListView's own implementation.
 */
package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class OwnedListView extends ListView implements ViewCallback {
    final PullToRefreshListView owner;

    public OwnedListView(PullToRefreshListView owner, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Calls ListView's setEmptyView directly, skipping the override below, which would forward
        // to the owner instead.
        super.setEmptyView(v);
    }

    @Override
    public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }

    @Override
    public final void setEmptyView(View emptyView) {
        owner.setEmptyView(emptyView);
    }
}
