/*
 * Robolectric tests of the article pager. Every test opens the feed list, taps an entry at a
 * position and builds the pager from the intent that tap started; all but one first fill the list
 * by refreshing from a local FeedServer. The checks cover the page fragment that is showing, its
 * WebView client's handling of links and loads, and the share item of the options menu.
 */
package com.mivorio.dev597170.app561136;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ArticlePagerTest {
    /** Opens the pager as a tap on the list's entry at that position does. */
    static RSSClassicContentActivity openPager(final int position, final ContentAction action) throws Exception {
        final RSSFeedActivity list = FeedListTest.openList();
        // The click reads this field, and the intent it starts carries the action on to the pager.
        list.contentOptions = action;
        // No row view and id 0 are passed; only the position is given.
        list.pullToRefresh.getRefreshableView().performItemClick(null, position, 0);
        final Intent intent = shadowOf(list).getNextStartedActivity();
        final RSSClassicContentActivity pager = Robolectric.buildActivity(RSSClassicContentActivity.class, intent)
                .setup().get();
        // Idling lets the pager's posted work, such as creating its page fragments, run before the
        // pager is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    static RSSContentFragment page(final RSSClassicContentActivity pager) {
        // The lookup expects fragments to be tagged "android:switcher:<pager id>:<item id>", the
        // form FragmentPagerAdapter uses. The item id comes from the adapter at the current item,
        // so the result is the page on screen.
        return (RSSContentFragment) pager.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + ((CursorPagerAdapter) pager.pager.getAdapter()).getItemId(pager.pager.getCurrentItem()));
    }

    /** The system's part: builds and prepares the options menu, as the action bar does. */
    static Menu optionsMenu(final android.app.Activity activity) {
        // onCreatePanelMenu fills the menu. onPreparePanel, given no view, runs
        // onPrepareOptionsMenu, which is where state such as the share item's visibility is set.
        final Menu menu = new com.android.internal.view.menu.MenuBuilder(activity);
        activity.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(android.view.Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    private static String text(final RSSContentFragment page, final int id) {
        // This throws if the page's view does not exist yet or has no view with that id.
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void pagerOpensAtTheTappedEntryAndSwipesBetweenEntries() throws Exception {
        try (FeedServer server = new FeedServer()) {
            // The sample feed has three entries, in list order: the text-only entry, Blue photo
            // and Red photo.
            FeedRefreshTest.refresh(server.sampleFeed());
            final RSSClassicContentActivity pager = openPager(1, ContentAction.SHOW_RSS_CONTENT);
            assertEquals(3, pager.pager.getAdapter().getCount());
            assertEquals(1, pager.pager.getCurrentItem());
            RSSContentFragment page = page(pager);
            assertEquals("Blue photo", text(page, R.id.content_title));
            // The expected text is built with the same formatter from the feed's date and the
            // current time, so the check does not depend on when the test runs.
            assertEquals(DateFormatter.formatRelative(DateFormatter.parseDate("2026-12-15 10:00:00"), new java.util.Date()),
                    text(page, R.id.content_date));
            final ShadowWebView web = shadowOf(page.webView);
            // The entry's content is loaded as data, with the entry's link as its base URL.
            assertEquals(server.url("blue.html"), web.getLastLoadDataWithBaseURL().baseUrl);
            assertTrue(web.getLastLoadDataWithBaseURL().data.startsWith("<h2>Blue</h2>"));
            pager.pager.setCurrentItem(2);
            // Idling lets the pager create the fragment for the new item, and the lookup below is
            // repeated because the current item changed.
            shadowOf(Looper.getMainLooper()).idle();
            page = page(pager);
            assertEquals("Red photo", text(page, R.id.content_title));
            // No content or encoded HTML: the description stands in.
            assertEquals("A red picture, with a media link.", shadowOf(page.webView).getLastLoadDataWithBaseURL().data);
        }
    }

    @Test
    public void openLinkInAppLoadsTheLinkWithProgressWhileItLoads() throws Exception {
        try (FeedServer server = new FeedServer()) {
            FeedRefreshTest.refresh(server.sampleFeed());
            final RSSClassicContentActivity pager = openPager(0, ContentAction.OPEN_LINK_IN_APP);
            final RSSContentFragment page = page(pager);
            // Under OPEN_LINK_IN_APP the page loads the entry's link instead of its content.
            assertEquals(server.url("text.html"), shadowOf(page.webView).getLastLoadedUrl());
            final View progress = page.getView().findViewById(R.id.content_progress);
            final RssWebViewClient client = (RssWebViewClient) shadowOf(page.webView).getWebViewClient();
            // The client's callbacks are called directly here, as a loading page would call them,
            // to step the progress view through a load.
            client.onPageStarted(page.webView, server.url("text.html"), null);
            assertTrue(page.loading);
            assertEquals(View.VISIBLE, progress.getVisibility());
            client.onPageFinished(page.webView, server.url("text.html"));
            assertFalse(page.loading);
            assertEquals(View.GONE, progress.getVisibility());
        }
    }

    @Test
    public void linksInThePageLeaveTheAppAsTheirKindSays() throws Exception {
        try (FeedServer server = new FeedServer()) {
            FeedRefreshTest.refresh(server.sampleFeed());
            final RSSClassicContentActivity pager = openPager(0, ContentAction.SHOW_RSS_CONTENT);
            final RSSContentFragment page = page(pager);
            final WebView webView = page.webView;
            final RssWebViewClient client = (RssWebViewClient) shadowOf(webView).getWebViewClient();
            // A true result means the client handled the URL itself; here a tel: URL goes out as a
            // dial intent started from the pager.
            assertTrue(client.shouldOverrideUrlLoading(webView, "tel:123"));
            Intent started = shadowOf(pager).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, started.getAction());
            assertEquals("tel:123", started.getDataString());
            // mailto, geo and market URLs each go out as ACTION_VIEW with the URL unchanged.
            for (final String url : new String[]{"mailto:a@b.c", "geo:1,2", "market://details?id=x"}) {
                assertTrue(client.shouldOverrideUrlLoading(webView, url));
                started = shadowOf(pager).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(url, started.getDataString());
            }
            // A load that no tap asked for stays in the WebView.
            assertTrue(client.shouldOverrideUrlLoading(webView, "http://example.org/redirect"));
            // The client still returns true, but handles the URL by loading it into its own
            // WebView instead of starting anything.
            assertEquals("http://example.org/redirect", shadowOf(webView).getLastLoadedUrl());
            assertEquals(null, shadowOf(pager).getNextStartedActivity());
            // A tapped link opens in the browser.
            shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "x"));
            assertTrue(client.shouldOverrideUrlLoading(webView, "http://example.org/tapped"));
            // The browser intent is started through the application context, so it is read from
            // the application's shadow, not the pager's.
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals("http://example.org/tapped", started.getDataString());
        }
    }

    @Test
    public void shareListsTheTargetsAndStartsThePickedOne() throws Exception {
        // Two activities, Mail and Chat, are registered to resolve ACTION_SEND for text/plain, so
        // a share has exactly two targets.
        final ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        final IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        for (final String name : new String[]{"Mail", "Chat"}) {
            // The package is the lower-cased name and the class is the full name, for example
            // org.example.chat and org.example.Chat.
            final ComponentName target = new ComponentName("org.example." + name.toLowerCase(), "org.example." + name);
            packages.addActivityIfNotPresent(target);
            packages.addIntentFilterForActivity(target, filter);
        }
        try (FeedServer server = new FeedServer()) {
            FeedRefreshTest.refresh(server.sampleFeed());
            final RSSClassicContentActivity pager = openPager(1, ContentAction.SHOW_RSS_CONTENT);
            final Menu menu = optionsMenu(pager);
            // The share item is looked up in this menu by R.id.pager.
            final MenuItem share = menu.findItem(R.id.pager);
            assertTrue(share.isVisible());
            // After the item's action runs, its submenu lists the two registered targets.
            menu.performIdentifierAction(R.id.pager, 0);
            assertEquals(2, share.getSubMenu().size());
            // Each target is listed under its label, here its class name; the test picks Chat.
            MenuItem chat = null;
            for (int i = 0; i < 2; i++) {
                final MenuItem item = share.getSubMenu().getItem(i);
                // The match found last is kept; if no title matched, chat stays null and the next
                // line fails.
                chat = "org.example.Chat".equals(item.getTitle().toString()) ? item : chat;
            }
            share.getSubMenu().performIdentifierAction(chat.getItemId(), 0);
            final Intent started = shadowOf(pager).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, started.getAction());
            assertEquals("text/plain", started.getType());
            // The shared text is the entry's title, a space, then its link.
            assertEquals("Blue photo " + server.url("blue.html"), started.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(new ComponentName("org.example.chat", "org.example.Chat"), started.getComponent());
        }
    }

    @Test
    public void aPageWithoutALinkHidesShare() throws Exception {
        // The entry goes straight in through the provider, with an empty link and no server.
        final ContentValues values = new ContentValues();
        values.put("title", "No link");
        values.put("link", "");
        values.put("pubdate", DateFormatter.getCurrentDate());
        RuntimeEnvironment.getApplication().getContentResolver().insert(EntriesColumns.ENTRIES_URI, values);
        final RSSClassicContentActivity pager = openPager(0, ContentAction.SHOW_RSS_CONTENT);
        // With an empty link the share item is hidden.
        assertFalse(optionsMenu(pager).findItem(R.id.pager).isVisible());
    }
}
