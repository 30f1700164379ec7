/*
 * Lists the feed's entries from EntriesColumns.ENTRIES_LIST_URI in a PullToRefreshListView whose
 * rows VolleyEntryCursorAdapter draws. A pull release, or an empty list at start, calls onRefresh,
 * which asks RssService to refresh. The header stays in its refreshing state until the
 * ACTION_REFRESH_DONE local broadcast ends it. A tapped entry opens in RSSClassicContentActivity
 * at that position or goes straight to its link, depending on contentOptions.
 */
package com.mivorio.dev597170.app561136;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * The feed's entries, newest first, in a pull-to-refresh list.
 */
public class RSSFeedActivity extends SherlockActivity implements PullToRefreshBase.OnRefreshListener {
    static final String EXTRA_POSITION = "position";
    static final String EXTRA_CONTENT_OPTIONS = "contentOptions";

    /** What tapping an entry does, a feed setting. */
    ContentAction contentOptions;
    PullToRefreshListView pullToRefresh;
    private VolleyEntryCursorAdapter adapter;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it fires only while this activity
     * exists.
     */
    private final BroadcastReceiver refreshDone = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            pullToRefresh.onRefreshComplete();
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A string resource holds a ContentAction name; valueOf throws on a name it doesn't know.
        contentOptions = ContentAction.valueOf(getString(R.string.content_action));
        pullToRefresh = new PullToRefreshListView(this, null);
        setContentView(pullToRefresh);
        final ListView listView = pullToRefresh.getRefreshableView();
        final TextView empty = new TextView(this);
        empty.setText(R.string.no_entries);
        empty.setPadding(16, 16, 16, 16);
        listView.setEmptyView(empty);
        final Cursor cursor = getContentResolver().query(EntriesColumns.ENTRIES_LIST_URI, null, null, null, null);
        // The loader is set on the adapter class before any adapter is built.
        VolleyEntryCursorAdapter.setImageLoader(ImageLoaderHolder.get(this));
        adapter = new VolleyEntryCursorAdapter(this, cursor, R.layout.rss_feed_row);
        adapter.preferMediaLink = getResources().getBoolean(R.bool.prefer_media_link);
        adapter.listView = listView;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                openEntry(position);
            }
        });
        pullToRefresh.setOnRefreshListener(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshDone,
                new IntentFilter(RssService.ACTION_REFRESH_DONE));
        if (cursor.getCount() == 0) {
            // This runs before the first layout, when the header has no height yet;
            // PullToRefreshBase.onLayout scrolls the header in later because state is REFRESHING.
            pullToRefresh.setRefreshing();
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        RssService.refresh(this);
    }

    /**
     * Acts on a tapped entry as contentOptions says.
     */
    void openEntry(final int position) {
        final Cursor cursor = adapter.getCursor();
        // Moves the adapter's cursor to the tapped row so that case 3 reads that entry's link.
        cursor.moveToPosition(position);
        switch (RssActionSwitchMap.contentActions[contentOptions.ordinal()]) {
            case 1:
            case 2:
                // Passes the position and the option's name; RSSClassicContentActivity queries the
                // same URI, so it opens at the same entry.
                ActivityLauncher.launch(this, new Intent(this, RSSClassicContentActivity.class)
                        .putExtra(EXTRA_POSITION, position)
                        .putExtra(EXTRA_CONTENT_OPTIONS, contentOptions.name()));
                break;
            case 3:
                // Throws ActivityNotFoundException when no app can view the link.
                IntentLauncher.openUrl(this, cursor.getString(cursor.getColumnIndexOrThrow("link")));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshDone);
        // Replaces the adapter's cursor, the one opened in onCreate, with null before the activity
        // goes away.
        adapter.changeCursor(null);
        super.onDestroy();
    }
}
