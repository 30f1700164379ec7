/*
 * Shows the feed's photo entries as swipeable pages in a ViewPager built in code. It queries the
 * provider for entries with a photo and hands that cursor to PhotoPagerAdapter. When the service
 * broadcasts the end of a refresh, it queries again, swaps the new cursor into the adapter and
 * closes the old one. An empty first result starts a refresh, and onDestroy unregisters the
 * receiver and closes the adapter's cursor.
 */
package com.mivorio.dev597170.app561136;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * The feed's photos, one page each: the entries with a media link or a thumbnail.
 */
public class RSSPhotoContentActivity extends SherlockFragmentActivity {
    /**
     * A row qualifies when at least one of the two columns holds a non-empty value.
     */
    static final String PHOTO_SELECTION = "(media_link IS NOT NULL AND media_link != '') OR (thumb IS NOT NULL AND thumb != '')";

    /** Feed settings that PhotoPagerAdapter hands to each page's newInstance; a photo page uses neither. */
    int contentStyle;
    ContentAction contentOptions;
    ViewPager pager;
    PhotoPagerAdapter adapter;

    private final BroadcastReceiver refreshDone = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The swap comes before the close, so the adapter never holds a closed cursor.
            final Cursor old = adapter.swapCursor(queryPhotos());
            if (old != null) {
                old.close();
            }
        }
    };

    private Cursor queryPhotos() {
        return getContentResolver().query(EntriesColumns.ENTRIES_LIST_URI, null, PHOTO_SELECTION, null, null);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enum valueOf throws IllegalArgumentException when the resource string names no
        // ContentAction constant.
        contentOptions = ContentAction.valueOf(getString(R.string.content_action));
        final Cursor cursor = queryPhotos();
        adapter = new PhotoPagerAdapter(this, this, getSupportFragmentManager(), cursor, ImageLoaderHolder.get(this));
        pager = new ViewPager(this);
        // A ViewPager built in code has no id of its own, and its page fragments are attached
        // under the pager's id.
        pager.setId(R.id.pager);
        pager.setAdapter(adapter);
        setContentView(pager);
        // The receiver uses the adapter, so it is registered only after the adapter exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshDone,
                new IntentFilter(RssService.ACTION_REFRESH_DONE));
        // With no photo rows yet, a refresh is started; its done broadcast then swaps in the fresh
        // rows.
        if (cursor.getCount() == 0) {
            RssService.refresh(this);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshDone);
        adapter.swapCursor(null).close();
        super.onDestroy();
    }
}
