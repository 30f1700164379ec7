/*
 * Opens a pager over the same entries query as RSSFeedActivity, at the position that activity
 * passed, with RssPagerAdapter supplying the pages. The activity keeps one cursor, shared with the
 * adapter, and moves it to the current page whenever it reads the title or link for sharing. Each
 * page change rebuilds the share intent and invalidates the menu, so the share item is shown only
 * while the page on screen has a link.
 */
package com.mivorio.dev597170.app561136;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The feed's entries, as the list shows them, one page each; it opens at the tapped entry.
 */
public class RSSClassicContentActivity extends SherlockFragmentActivity implements ShareAvailabilityCallback {
    /** How a page shows its entry: its content, or the linked page. */
    ContentAction contentOptions;
    ViewPager pager;
    Cursor cursor;
    ShareActionProvider shareProvider;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // The extra holds a ContentAction name; valueOf throws if it is missing or unknown.
        contentOptions = ContentAction.valueOf(intent.getStringExtra(RSSFeedActivity.EXTRA_CONTENT_OPTIONS));
        // Same URI with no projection, selection or sort as the list's query, so page n is list
        // row n.
        cursor = getContentResolver().query(EntriesColumns.ENTRIES_LIST_URI, null, null, null, null);
        pager = new ViewPager(this);
        pager.setId(R.id.pager);
        pager.setAdapter(new RssPagerAdapter(this, this, getSupportFragmentManager(), cursor));
        // Set before the listener is attached, so onPageSelected does not run for the first page;
        // onCreateOptionsMenu builds that page's share intent instead.
        pager.setCurrentItem(intent.getIntExtra(RSSFeedActivity.EXTRA_POSITION, 0));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                updateShareIntent();
                supportInvalidateOptionsMenu();
            }
        });
        setContentView(pager);
    }

    /**
     * The entry's content, else its description, else its summary.
     */
    static String getContent(final Cursor cursor) {
        // An empty content column and a non-empty description give the description; all three null
        // or empty give "".
        for (final String column : new String[]{"content", "description", "summary"}) {
            final String text = cursor.getString(cursor.getColumnIndexOrThrow(column));
            if (text != null && !text.equals("")) {
                return text;
            }
        }
        return "";
    }

    private String currentString(final String column) {
        // Moves the shared cursor; gives null when the pager's index is not a row, as with an
        // empty cursor.
        return cursor.moveToPosition(pager.getCurrentItem())
                ? cursor.getString(cursor.getColumnIndexOrThrow(column)) : null;
    }

    /** Sharing needs a link on the page on screen. */
    @Override
    public boolean isShareAvailable() {
        final String link = currentString("link");
        return link != null && !link.equals("");
    }

    /** The page on screen is shared as its title and link. */
    void updateShareIntent() {
        if (shareProvider != null) {
            shareProvider.setShareIntent(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, currentString("title"))
                    .putExtra(Intent.EXTRA_TEXT, currentString("title") + " " + currentString("link")));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        shareProvider = new ShareActionProvider(this);
        shareProvider.availabilityCallback = this;
        // The share item reuses R.id.pager as its menu id, which onPrepareOptionsMenu looks up.
        menu.add(Menu.NONE, R.id.pager, Menu.NONE, R.string.share)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                .setActionProvider(shareProvider);
        updateShareIntent();
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Relies on onCreateOptionsMenu having set shareProvider before the menu is prepared.
        menu.findItem(R.id.pager).setVisible(shareProvider.visibility.isVisible());
        return true;
    }

    @Override
    protected void onDestroy() {
        cursor.close();
        super.onDestroy();
    }
}
