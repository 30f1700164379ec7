/*
 * Offers sharing through an ActionBarSherlock action provider that draws no view of its own and
 * opens a submenu instead. setShareIntent hands the intent to the ShareIntentBuilder kept under
 * historyFileName, which looks up the matching activities at once. Each time the submenu is
 * prepared, it is rebuilt with one item per activity, and each item's id is its index in that
 * list, the same index ShareIntentBuilder.createIntent takes.
 */
package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;

/**
 * The Share item's provider: its submenu lists the activities that handle the share intent.
 */
public final class ShareActionProvider extends ActionProvider {
    static final String DEFAULT_SHARE_HISTORY_FILE_NAME = "share_history.xml";

    final Context context;
    /**
     * The key under which the provider and its listener find the same ShareIntentBuilder.
     */
    final String historyFileName = DEFAULT_SHARE_HISTORY_FILE_NAME;
    ShareAvailabilityCallback availabilityCallback;
    final MenuVisibilityProvider visibility = new ShareVisibilityListener(this, (byte) 0);

    public ShareActionProvider(final Context context) {
        super(context);
        this.context = context;
    }

    void setShareIntent(final Intent intent) {
        // The activity list reflects installed apps as of this call.
        ShareIntentBuilder.get(context, historyFileName).setIntent(intent);
    }

    /** The item has no view of its own; it opens its submenu. */
    @Override
    public View onCreateActionView() {
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    @Override
    public void onPrepareSubMenu(final SubMenu subMenu) {
        // Clearing first keeps repeated openings from stacking duplicate items.
        subMenu.clear();
        final PackageManager packageManager = context.getPackageManager();
        final ShareItemClickListener listener = new ShareItemClickListener(this, (byte) 0);
        int index = 0;
        for (final ResolveInfo info : ShareIntentBuilder.get(context, historyFileName).getActivities()) {
            // Id and order are both the list index, so the first activity gets id 0.
            subMenu.add(0, index, index, info.loadLabel(packageManager))
                    .setIcon(info.loadIcon(packageManager))
                    .setOnMenuItemClickListener(listener);
            index++;
        }
    }
}
