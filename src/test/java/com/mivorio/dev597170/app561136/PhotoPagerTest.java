/*
 * Tests the photo pager that the dashboard opens. openPhotos starts the app, clicks the
 * dashboard's button at index 1 and builds the activity from the intent the dashboard started. The
 * tests then inspect the current page fragment, which page finds by the pager's fragment tag.
 * Photos load asynchronously, so loaded waits until the page's progress view is no longer visible.
 * Entries come from FeedRefreshTest.refresh against a FeedServer or from a direct insert. Menu
 * actions are invoked through onMenuItemSelected, and toasts, the wallpaper and downloads are
 * checked through Robolectric shadows.
 */
package com.mivorio.dev597170.app561136;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {
    /** Opens the photos as the dashboard's Photos button does. */
    static ActivityController<RSSPhotoContentActivity> openPhotos() {
        final Dashboard_000 dashboard = DashboardTest.startApp();
        DashboardTest.click(dashboard, 1);
        // The dashboard does not launch the activity itself under Robolectric; the started intent
        // is read back and used to build the activity, so it receives the same extras.
        final Intent intent = shadowOf(dashboard).getNextStartedActivity();
        final ActivityController<RSSPhotoContentActivity> controller =
                Robolectric.buildActivity(RSSPhotoContentActivity.class, intent).setup();
        // Idling lets the activity's queued start-up work run before the tests look at the pager.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static RSSPhotoContentFragment page(final RSSPhotoContentActivity photos) {
        // The tag follows FragmentPagerAdapter's naming, android:switcher: plus the pager id, a
        // colon and the item id. The lookup gives null if the current page's fragment has not been
        // created yet.
        return (RSSPhotoContentFragment) photos.getSupportFragmentManager().findFragmentByTag("android:switcher:"
                + R.id.pager + ":" + photos.adapter.getItemId(photos.pager.getCurrentItem()));
    }

    /** Waits until the page's photo or its error shows. */
    static RSSPhotoContentFragment loaded(final RSSPhotoContentActivity photos) throws InterruptedException {
        // The fragment is captured once, so the wait watches that one page's progress view, even
        // if the current item changes.
        final RSSPhotoContentFragment page = page(photos);
        DashboardTest.waitUntil(() -> page.progress.getVisibility() != View.VISIBLE);
        return page;
    }

    private static Bitmap photo(final RSSPhotoContentFragment page) {
        // The cast assumes the loaded drawable is a BitmapDrawable and throws ClassCastException
        // otherwise.
        return ((BitmapDrawable) page.photoView.getDrawable()).getBitmap();
    }

    private static void select(final RSSPhotoContentActivity photos, final int id) {
        final Menu menu = ArticlePagerTest.optionsMenu(photos);
        // The item is passed to onMenuItemSelected with the options-panel feature id, as if it had
        // been tapped in the menu.
        photos.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
    }

    @Test
    public void photosPageThroughTheEntriesWithPictures() throws Exception {
        try (FeedServer server = new FeedServer()) {
            FeedRefreshTest.refresh(server.sampleFeed());
            final RSSPhotoContentActivity photos = openPhotos().get();
            // The sample feed has three entries but only two pages, which matches the two entries
            // that carry pictures; the text-only one is left out.
            assertEquals(2, photos.adapter.getCount());
            RSSPhotoContentFragment page = page(photos);
            // Just after opening, before the load finishes, the progress view is showing.
            assertEquals(View.VISIBLE, page.progress.getVisibility());
            page = loaded(photos);
            assertEquals(View.GONE, page.error.getVisibility());
            assertEquals(320, photo(page).getWidth());
            assertEquals("Blue photo", ((TextView) page.getView().findViewById(R.id.caption_title)).getText().toString());
            // Idling after the page change lets the pager create the second fragment, so page and
            // loaded can find it.
            photos.pager.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            page = loaded(photos);
            assertEquals("Red photo", ((TextView) page.getView().findViewById(R.id.caption_title)).getText().toString());
            assertEquals(240, photo(page).getHeight());
        }
    }

    @Test
    public void withNoEntriesThePhotosRefreshAndAppearWhenTheEntriesArrive() throws Exception {
        final RSSPhotoContentActivity photos = openPhotos().get();
        // With an empty database the pager has no pages, and opening it starts RssService.
        assertEquals(0, photos.adapter.getCount());
        final Intent service = shadowOf(photos).getNextStartedService();
        assertEquals(RssService.class.getName(), service.getComponent().getClassName());
        try (FeedServer server = new FeedServer()) {
            // The server is closed before the idle below, so the pages that appear depend only on
            // the rows the refresh stored.
            FeedRefreshTest.refresh(server.sampleFeed());
        }
        // Idling lets the activity pick up the newly stored entries, after which the adapter
        // reports 2 pages.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, photos.adapter.getCount());
        assertNotNull(page(photos));
    }

    @Test
    public void aPhotoThatFailsShowsTheError() throws Exception {
        try (FeedServer server = new FeedServer()) {
            final ContentValues values = new ContentValues();
            values.put("title", "Gone");
            // The server has neither a stored page nor a file for missing.png and answers 404, so
            // the photo load fails.
            values.put("media_link", server.url("missing.png"));
            values.put("pubdate", DateFormatter.getCurrentDate());
            RuntimeEnvironment.getApplication().getContentResolver().insert(EntriesColumns.ENTRIES_URI, values);
            final RSSPhotoContentFragment page = loaded(openPhotos().get());
            // The error view shows and the progress view is gone, so loaded's wait also ends on a
            // failure.
            assertEquals(View.VISIBLE, page.error.getVisibility());
            assertEquals(View.GONE, page.progress.getVisibility());
        }
    }

    @Test
    public void setAsWallpaperSetsThePhotoAndSaysSo() throws Exception {
        try (FeedServer server = new FeedServer()) {
            FeedRefreshTest.refresh(server.sampleFeed());
            final RSSPhotoContentActivity photos = openPhotos().get();
            loaded(photos);
            select(photos, R.id.set_wallpaper);
            // The toast appears only after the wallpaper work finishes, so the test waits for it
            // rather than reading it at once.
            DashboardTest.waitUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
            final Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(photos)).getBitmap(WallpaperManager.FLAG_SYSTEM);
            // The system wallpaper is 320 wide, the same width as the first page's photo.
            assertEquals(320, wallpaper.getWidth());
        }
    }

    @Test
    public void downloadEnqueuesThePhotoAndOpensTheChooserWhenItSucceeds() throws Exception {
        try (FeedServer server = new FeedServer()) {
            FeedRefreshTest.refresh(server.sampleFeed());
            final RSSPhotoContentActivity photos = openPhotos().get();
            final RSSPhotoContentFragment page = loaded(photos);
            select(photos, R.id.download);
            final DownloadManager manager = (DownloadManager) photos.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
            // page.downloadId is the id of the request that the Download item enqueued; the shadow
            // hands back that request so its URI can be checked.
            final DownloadManager.Request request = shadowOf(manager).getRequest(page.downloadId);
            assertEquals(server.url("photo2.png"), shadowOf(request).getUri().toString());
            // The request is marked successful and the completion broadcast is sent with its id.
            // The activity then starts a chooser that wraps ATTACH_DATA for the downloaded photo.
            shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            photos.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, page.downloadId));
            shadowOf(Looper.getMainLooper()).idle();
            final Intent chooser = shadowOf(photos).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            final Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            assertTrue(attach.getDataString().endsWith("photo2.png"));
        }
    }

    @Test
    public void aTapSlidesTheCaptionAwayAndBackAndItsStateOutlivesRecreation() throws Exception {
        try (FeedServer server = new FeedServer()) {
            FeedRefreshTest.refresh(server.sampleFeed());
            ActivityController<RSSPhotoContentActivity> controller = openPhotos();
            RSSPhotoContentFragment page = loaded(controller.get());
            page.photoView.performClick();
            // Right after the click the panel is still visible, and only after 500 ms of looper
            // time is it gone, so the hiding is delayed or animated.
            assertEquals(View.VISIBLE, page.panel.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(View.GONE, page.panel.getVisibility());
            page.photoView.performClick();
            assertEquals(View.VISIBLE, page.panel.getVisibility());
            // The panel is hidden again before the activity is recreated, and after recreation the
            // new page must still have it gone. This shows the hidden state is carried over.
            page.photoView.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            controller = controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            page = page(controller.get());
            assertEquals(View.GONE, page.panel.getVisibility());
        }
    }
}
