/*
 * Tests the feed refresh from fetch to storage. refresh runs RssService's intent handler directly
 * on a feed URL, then drains the main looper so work the service posted to the main thread has
 * run. The tests then read the stored channels and entries back through the content resolver. Most
 * tests serve feeds from a local FeedServer, using either its sample feed or pages put into its
 * map, and close it with try-with-resources. The remaining tests call DateFormatter directly, or
 * insert rows and let RssDatabaseHelper trim them.
 */
package com.mivorio.dev597170.app561136;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FeedRefreshTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Static so the photo and zoom tests can reuse it. onHandleIntent runs on the test thread, so
     * the fetch and the storing are finished when it returns. The idle that follows lets anything
     * posted to the main looper, such as the toast and the done broadcast checked below, run
     * before the caller asserts.
     */
    static void refresh(final String url) {
        Robolectric.setupService(RssService.class).onHandleIntent(
                new Intent(RuntimeEnvironment.getApplication(), RssService.class).setData(Uri.parse(url)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unfiltered query of the list URI; every caller closes the cursor with try-with-resources. In
     * the tests below the rows come back newest pubdate first.
     */
    private Cursor entries() {
        return resolver.query(EntriesColumns.ENTRIES_LIST_URI, null, null, null, null);
    }

    /**
     * getColumnIndexOrThrow makes a misspelled column fail with an exception instead of reading
     * index -1.
     */
    private static String get(final Cursor cursor, final String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    @Test
    public void refreshStoresTheServedFeedWithItsThumbnails() throws Exception {
        try (FeedServer server = new FeedServer()) {
            refresh(server.sampleFeed());
            try (Cursor channel = resolver.query(ChannelsColumns.CONTENT_URI, null, null, null, null)) {
                assertEquals(1, channel.getCount());
                channel.moveToFirst();
                assertEquals("Sample Feed", get(channel, "title"));
                // The channel link equals the server root because sampleFeed rewrote the feed's
                // fixed host and port to this server's before serving it.
                assertEquals(server.url(""), get(channel, "link"));
            }
            try (Cursor cursor = entries()) {
                assertEquals(3, cursor.getCount());
                cursor.moveToFirst();
                assertEquals("Text only", get(cursor, "title"));
                assertEquals("2026-12-16 08:00:00", get(cursor, "pubdate"));
                // An entry with no picture stores an empty string as its thumb, not null.
                assertEquals("", get(cursor, "thumb"));
                cursor.moveToNext();
                assertEquals("Blue photo", get(cursor, "title"));
                assertEquals("A blue picture found in the description.", get(cursor, "summary"));
                assertTrue(get(cursor, "content").startsWith("<h2>Blue</h2>"));
                // For this entry the thumb is the photo's own URL, whereas the red entry below has
                // a separate media_link and thumb.
                assertEquals(server.url("photo2.png"), get(cursor, "thumb"));
                cursor.moveToNext();
                assertEquals("Red photo", get(cursor, "title"));
                assertEquals(server.url("red.html"), get(cursor, "link"));
                assertEquals(server.url("photo1.png"), get(cursor, "media_link"));
                assertEquals(server.url("thumb1.png"), get(cursor, "thumb"));
                // getLong(0) assumes the row id is the first column. Opening the entry URI as a
                // stream yields the cached thumbnail, whose path is held in _data under the cache
                // directory; decoding it gives a bitmap 64 pixels wide.
                final Uri entry = ContentUris.withAppendedId(EntriesColumns.ENTRIES_URI, cursor.getLong(0));
                assertTrue(get(cursor, "_data").startsWith(RssDatabaseHelper.cacheDir().getPath()));
                try (InputStream in = resolver.openInputStream(entry)) {
                    final Bitmap thumb = BitmapFactory.decodeStream(in);
                    assertEquals(64, thumb.getWidth());
                }
            }
        }
    }

    @Test
    public void aSecondRefreshSkipsStoredEntriesByGuidElseLink() throws Exception {
        try (FeedServer server = new FeedServer()) {
            final String url = server.sampleFeed();
            refresh(url);
            // Refreshing the same URL a second time must add no rows, so the count stays at 3.
            refresh(url);
            try (Cursor cursor = entries()) {
                assertEquals(3, cursor.getCount());
            }
            // Without a guid, the link tells an entry apart.
            server.pages.put("noguid.xml", ("<rss><channel><title>T</title><link>http://x/</link>"
                    + "<item><title>A</title><link>http://x/a</link></item>"
                    + "<item><title>A again</title><link>http://x/a</link></item></channel></rss>")
                    .getBytes(StandardCharsets.UTF_8));
            // Both items share one link and have no guid, so only one of them is stored: the 3
            // earlier entries plus 1 gives 4.
            refresh(server.url("noguid.xml"));
            try (Cursor cursor = entries()) {
                assertEquals(4, cursor.getCount());
            }
        }
    }

    @Test
    public void datesOfBothFormatsSortAsText() {
        // The +0200 offset is taken off, so 10:00 local becomes 08:00 in the stored text.
        final String rss = DateFormatter.formatDate("Tue, 15 Dec 2026 10:00:00 +0200");
        // Surrounding spaces are trimmed and the Z suffix is read as UTC, so 09:30 stays 09:30.
        final String atom = DateFormatter.formatDate(" 2026-12-15T09:30:00Z ");
        assertEquals("2026-12-15 08:00:00", rss);
        assertEquals("2026-12-15 09:30:00", atom);
        // Both formats produce the same fixed-width text, so comparing the strings orders them in
        // time: the 08:00 value sorts before the 09:30 value.
        assertTrue(rss.compareTo(atom) < 0);
        assertEquals(1797327000000L, DateFormatter.parseDate(atom).getTime());
        // Unparsable input gives null rather than an exception.
        assertNull(DateFormatter.parseDate("not a date"));
        // The text from getCurrentDate must parse back through parseDate.
        assertNotNull(DateFormatter.parseDate(DateFormatter.getCurrentDate()));
        final Date now = DateFormatter.parseDate(atom);
        // A gap of 5 × 60000 = 300000 ms before now is rendered as five minutes.
        assertEquals("5 minutes ago", DateFormatter.formatRelative(new Date(now.getTime() - 5 * 60000L), now));
    }

    @Test
    public void aFailingUrlShowsAToastAndEndsTheRefresh() {
        // A one-element array lets the anonymous receiver set the flag, since a captured local
        // must be final.
        final boolean[] ended = {false};
        // The receiver is registered before the refresh so that the done broadcast, sent during
        // refresh, is not missed.
        android.support.v4.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .registerReceiver(new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(final android.content.Context context, final Intent intent) {
                        ended[0] = true;
                    }
                }, new android.content.IntentFilter(RssService.ACTION_REFRESH_DONE));
        // Nothing is expected to listen at this address, so the fetch fails. The test requires
        // both the error toast and the done broadcast, so a failed refresh still ends.
        refresh("http://127.0.0.1:1/feed.xml");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not refresh the feed"));
        assertTrue(ended[0]);
    }

    @Test
    public void aFeedThatDoesNotParseShowsAToast() throws Exception {
        try (FeedServer server = new FeedServer()) {
            // The XML stops partway with its elements unclosed, so parsing fails and the same
            // toast as for a network error is shown.
            server.pages.put("bad.xml", "<rss><channel><title>broken".getBytes(StandardCharsets.UTF_8));
            refresh(server.url("bad.xml"));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not refresh the feed"));
        }
    }

    @Test
    public void atomRelativeLinksResolveAgainstXmlBase() throws Exception {
        try (FeedServer server = new FeedServer()) {
            // The feed sets an absolute xml:base. The first two entries add the relative base
            // 2026/, and the third sets its own absolute base.
            server.pages.put("atom.xml", ("<feed xmlns=\"http://www.w3.org/2005/Atom\" xml:base=\"http://example.org/blog/\">"
                    + "<title>Atom</title><link href=\"http://example.org/\"/>"
                    + "<entry xml:base=\"2026/\"><title>One</title><link href=\"one.html\"/><id>1</id>"
                    + "<updated>2026-12-01T10:00:00Z</updated><summary>First</summary></entry>"
                    + "<entry xml:base=\"2026/\"><title>Two</title><link href=\"https://example.org/two.html\"/><id>2</id>"
                    + "<link rel=\"enclosure\" type=\"image/png\" href=\"https://example.org/two.png\"/>"
                    + "<updated>2026-11-01T10:00:00Z</updated></entry>"
                    + "<entry xml:base=\"https://example.org/three/\"><title>Three</title><link href=\"three.html\"/><id>3</id>"
                    + "<updated>2026-10-01T10:00:00Z</updated></entry></feed>")
                    .getBytes(StandardCharsets.UTF_8));
            refresh(server.url("atom.xml"));
            try (Cursor cursor = entries()) {
                cursor.moveToFirst();
                // The relative href resolves against the feed base joined with the entry's
                // relative base.
                assertEquals("http://example.org/blog/2026/one.html", get(cursor, "link"));
                assertEquals("2026-12-01 10:00:00", get(cursor, "pubdate"));
                // This entry has only a summary, and that summary text is stored as its content.
                assertEquals("First", get(cursor, "content"));
                // Absolute https links keep no base.
                cursor.moveToNext();
                assertEquals("https://example.org/two.html", get(cursor, "link"));
                // The enclosure link with an image type becomes the media_link.
                assertEquals("https://example.org/two.png", get(cursor, "media_link"));
                // An absolute xml:base replaces the feed's.
                cursor.moveToNext();
                assertEquals("https://example.org/three/three.html", get(cursor, "link"));
            }
        }
    }

    @Test
    public void aChannelOverTwoHundredEntriesIsCutToItsNewestHundred() {
        final ContentValues title = new ContentValues();
        title.put("title", "Busy");
        // The channel and its entries are inserted directly, without a refresh.
        final Uri channel = resolver.insert(ChannelsColumns.CONTENT_URI, title);
        for (int i = 0; i < 201; i++) {
            final ContentValues values = new ContentValues();
            values.put("channel_id", ContentUris.parseId(channel));
            // The pubdates are one second apart: i / 60 gives the minutes and i % 60 the seconds,
            // so i = 101 gives 00:01:41.
            values.put("pubdate", String.format("2026-01-01 00:%02d:%02d", i / 60, i % 60));
            resolver.insert(EntriesColumns.ENTRIES_URI, values);
        }
        // The helper is built and closed before the count is read. The assertion below expects the
        // trim to have happened by this point.
        new RssDatabaseHelper(RuntimeEnvironment.getApplication()).close();
        try (Cursor cursor = entries()) {
            // 201 rows is over 200, so only the newest 100 remain: i = 101 to 200. The list is
            // newest first, so the last row is i = 101, which is 00:01:41.
            assertEquals(100, cursor.getCount());
            cursor.moveToLast();
            assertEquals("2026-01-01 00:01:41", get(cursor, "pubdate"));
        }
    }
}
