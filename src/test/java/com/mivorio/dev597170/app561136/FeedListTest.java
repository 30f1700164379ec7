/*
 * Tests of the feed list screen. openList reaches it through the dashboard's Feed button, and the
 * helpers wait for background image loads and for the header's scroll, which is timed by the wall
 * clock. The tests cover the rows' texts and thumbnails, the pull gesture's labels and the refresh
 * service it starts, a first open with no entries that refreshes by itself, and where a tap on an
 * entry leads for each content action.
 */
package com.mivorio.dev597170.app561136;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class FeedListTest {
    /** Opens the list as the dashboard's Feed button does. */
    static RSSFeedActivity openList() {
        final Dashboard_000 dashboard = DashboardTest.startApp();
        DashboardTest.click(dashboard, 0);
        // The Feed button's intent is replayed so the list starts with the same extras and flags.
        final Intent intent = shadowOf(dashboard).getNextStartedActivity();
        final RSSFeedActivity list = Robolectric.buildActivity(RSSFeedActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Waits for the background loads (AsyncTask, Volley) to reach the main looper. */
    static void settle(final ImageView... views) throws InterruptedException {
        DashboardTest.waitUntil(() -> {
            boolean done = true;
            for (final ImageView view : views) {
                // The result is true only when every view holds a BitmapDrawable with a bitmap.
                // With no views passed, done stays true and the wait ends at once.
                done &= view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
            }
            return done;
        });
    }

    private static String text(final View row, final int id) {
        final TextView view = (TextView) row.findViewById(id);
        // A field that is not VISIBLE reads as "(hidden)", so a check can tell an empty text from
        // a hidden view.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "(hidden)";
    }

    @Test
    public void listShowsTitlesSummariesDatesAndThumbnailsByBothPaths() throws Exception {
        try (FeedServer server = new FeedServer()) {
            // The three rows are, in order, the text-only entry, Blue photo and Red photo.
            FeedRefreshTest.refresh(server.sampleFeed());
            final RSSFeedActivity list = openList();
            final ListView listView = list.pullToRefresh.getRefreshableView();
            assertEquals(3, listView.getChildCount());
            final View text = listView.getChildAt(0);
            final View blue = listView.getChildAt(1);
            final View red = listView.getChildAt(2);
            assertEquals("Text only", text(text, R.id.entry_title));
            assertEquals("An entry without pictures.", text(text, R.id.entry_description));
            assertTrue(text(text, R.id.entry_date).endsWith("ago"));
            final ImageView blueThumb = (ImageView) blue.findViewById(R.id.thumbnail);
            final ImageView redThumb = (ImageView) red.findViewById(R.id.thumbnail);
            settle(blueThumb, redThumb);
            // Blue: its thumbnail file, through the provider. Red: its media link, through Volley.
            assertEquals(320, ((BitmapDrawable) blueThumb.getDrawable()).getBitmap().getWidth());
            assertEquals(320, ((BitmapDrawable) redThumb.getDrawable()).getBitmap().getWidth());
            assertEquals(240, ((BitmapDrawable) redThumb.getDrawable()).getBitmap().getHeight());
            final ImageView none = (ImageView) text.findViewById(R.id.thumbnail);
            // The text-only row keeps the default drawable, identified by the resource it was
            // created from.
            assertEquals(R.drawable.rss_feed_default, shadowOf(none.getDrawable()).getCreatedFromResId());
        }
    }

    private static void touch(final View view, final int action, final float y) {
        final long now = SystemClock.uptimeMillis();
        // X is fixed at 100 and meta state is 0; only y matters to the pull.
        final MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once it has been dispatched.
        event.recycle();
    }

    /** HeaderScroller times its scroll by the wall clock. */
    private static void scrollFor(final View view, final int target) throws InterruptedException {
        // This returns when the scroll is reached or after about 3 s; the caller asserts the
        // value.
        DashboardTest.waitUntil(() -> view.getScrollY() == target);
    }

    private static String headerText(final RSSFeedActivity list) {
        return ((TextView) list.pullToRefresh.header.findViewById(R.id.pull_to_refresh_text)).getText().toString();
    }

    @Test
    public void pullingShowsTheLabelsThenRefreshesUntilTheServiceEnds() throws Exception {
        try (FeedServer server = new FeedServer()) {
            FeedRefreshTest.refresh(server.sampleFeed());
            final RSSFeedActivity list = openList();
            final PullToRefreshListView pull = list.pullToRefresh;
            final int headerHeight = pull.header.getHeight();
            assertTrue(headerHeight > 0);
            // The touch goes down at y 10 and then moves to 40 and 50. That is a short pull: the
            // view scrolls negative, but the header still asks to pull.
            touch(pull, MotionEvent.ACTION_DOWN, 10);
            touch(pull, MotionEvent.ACTION_MOVE, 40);
            touch(pull, MotionEvent.ACTION_MOVE, 50);
            assertEquals("Pull to refresh", headerText(list));
            assertTrue(pull.getScrollY() < 0);
            // The finger moves twice the header height plus 20 below the first touch; for a 100 px
            // header that is 10 + 200 + 20 = 230. That is far enough here for the label to change.
            touch(pull, MotionEvent.ACTION_MOVE, 10 + 2 * headerHeight + 20);
            assertEquals("Release to refresh", headerText(list));
            // Releasing past that point starts the refresh: the label changes and RssService is
            // started with the feed URL as its data.
            touch(pull, MotionEvent.ACTION_UP, 10 + 2 * headerHeight + 20);
            assertEquals("Loading…", headerText(list));
            final Intent service = shadowOf(list).getNextStartedService();
            assertEquals(RssService.class.getName(), service.getComponent().getClassName());
            assertEquals(list.getString(R.string.feed_url), service.getDataString());

            // While the refresh runs, the header scrolls to -headerHeight, which keeps it fully in
            // view.
            scrollFor(pull, -headerHeight);
            assertEquals(-headerHeight, pull.getScrollY());
            // The local ACTION_REFRESH_DONE broadcast ends the refresh. The header scrolls back to
            // 0, the label resets, the arrow image returns and the progress spinner goes away.
            LocalBroadcastManager.getInstance(list).sendBroadcast(new Intent(RssService.ACTION_REFRESH_DONE));
            scrollFor(pull, 0);
            assertEquals(0, pull.getScrollY());
            assertEquals("Pull to refresh", headerText(list));
            assertEquals(View.VISIBLE, pull.header.findViewById(R.id.pull_to_refresh_image).getVisibility());
            assertEquals(View.GONE, pull.header.findViewById(R.id.pull_to_refresh_progress).getVisibility());

            // A short pull springs back without a refresh.
            touch(pull, MotionEvent.ACTION_DOWN, 10);
            touch(pull, MotionEvent.ACTION_MOVE, 40);
            touch(pull, MotionEvent.ACTION_MOVE, 50);
            touch(pull, MotionEvent.ACTION_UP, 50);
            scrollFor(pull, 0);
            assertEquals(0, pull.getScrollY());
            // A null result means no service was started by the short pull.
            assertEquals(null, shadowOf(list).getNextStartedService());
        }
    }

    @Test
    public void aFirstOpenWithNoEntriesShowsTheEmptyViewAndRefreshesByItself() throws Exception {
        // No refresh runs first, so the list opens with no entries.
        final RSSFeedActivity list = openList();
        final ListView listView = list.pullToRefresh.getRefreshableView();
        assertEquals("No entries yet", ((TextView) listView.getEmptyView()).getText().toString());
        assertEquals(View.VISIBLE, listView.getEmptyView().getVisibility());
        assertEquals("Loading…", headerText(list));
        // The header comes into view once it has its height.
        final PullToRefreshListView pull = list.pullToRefresh;
        scrollFor(pull, -pull.header.getHeight());
        assertTrue(pull.header.getHeight() > 0);
        assertEquals(-pull.header.getHeight(), pull.getScrollY());
        final Intent service = shadowOf(list).getNextStartedService();
        assertNotNull(service);
        // The service's entries reach the open list.
        try (FeedServer server = new FeedServer()) {
            // The refresh is done while the list is open, and idling lets the list pick up the new
            // rows.
            FeedRefreshTest.refresh(server.sampleFeed());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, listView.getCount());
        assertEquals(View.GONE, listView.getEmptyView().getVisibility());
    }

    @Test
    public void tappingAnEntryFollowsTheFeedsContentAction() throws Exception {
        try (FeedServer server = new FeedServer()) {
            FeedRefreshTest.refresh(server.sampleFeed());
            final RSSFeedActivity list = openList();
            final ListView listView = list.pullToRefresh.getRefreshableView();
            // The field is set straight on the activity before each tap, standing for the feed's
            // content action.
            list.contentOptions = ContentAction.OPEN_LINK_IN_APP;
            listView.performItemClick(listView.getChildAt(1), 1, 0);
            Intent started = shadowOf(list).getNextStartedActivity();
            assertEquals(RSSClassicContentActivity.class.getName(), started.getComponent().getClassName());
            // The intent carries the tapped position and the action's enum name.
            assertEquals(1, started.getIntExtra(RSSFeedActivity.EXTRA_POSITION, -1));
            assertEquals(ContentAction.OPEN_LINK_IN_APP.name(), started.getStringExtra(RSSFeedActivity.EXTRA_CONTENT_OPTIONS));
            list.contentOptions = ContentAction.OPEN_LINK_IN_BROWSER;
            listView.performItemClick(listView.getChildAt(1), 1, 0);
            started = shadowOf(list).getNextStartedActivity();
            // Under OPEN_LINK_IN_BROWSER the tap starts ACTION_VIEW on the entry's link, here
            // blue.html, instead of opening the pager.
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(server.url("blue.html"), started.getDataString());
        }
    }
}
