/*
 * Tests of the launcher dashboard, along with helpers that the other test classes build on.
 * startApp clears the static image loaders and starts the launch activity. waitUntil pumps the
 * main looper alongside real time, and button and click reach grid cells by position. The tests
 * check the grid's titles and icons, what each button opens, the About dialog, and the house
 * banner's link and timed hide.
 */
package com.mivorio.dev597170.app561136;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    static Dashboard_000 startApp() {
        // Each test is a new process: the process-wide image loaders start unset.
        try {
            // Both classes hold a static field named imageLoader, and each one is set to null by
            // reflection so that a loader made earlier is not reused. A missing field fails the
            // test with an AssertionError.
            for (final Class<?> owner : new Class<?>[]{ImageLoaderHolder.class, VolleyEntryCursorAdapter.class}) {
                final java.lang.reflect.Field field = owner.getDeclaredField("imageLoader");
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (final ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // This first checks that the manifest's launcher entry is this activity.
        assertEquals(Dashboard_000.class.getName(), launch.getComponent().getClassName());
        final Dashboard_000 dashboard = Robolectric.buildActivity(Dashboard_000.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    /**
     * Work on other threads, and animations timed by the wall clock, reach the screen through the
     * main looper: lets real time pass with it, up to about 3 s, until done.
     */
    static void waitUntil(final java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each of up to 100 rounds sleeps 30 ms so other threads can progress, then advances the
        // looper clock by 30 ms and runs whatever is due. The loop stops early once done is true;
        // if time runs out it returns quietly and leaves the failure to the caller's assertion.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
    }

    static View button(final Dashboard_000 dashboard, final int position) {
        // getChildAt counts laid-out children, so this matches the adapter position only while the
        // grid shows its first item at the top.
        return ((GridView) dashboard.findViewById(R.id.gridview)).getChildAt(position);
    }

    static void click(final Dashboard_000 dashboard, final int position) {
        final GridView grid = (GridView) dashboard.findViewById(R.id.gridview);
        // The position is passed as the item id as well.
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherShowsOneButtonPerTitleWithItsIcon() throws Exception {
        final Dashboard_000 dashboard = startApp();
        final String[] titles = {"Feed", "Photos", "About"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) button(dashboard, i).findViewById(R.id.dashboard_title)).getText().toString());
        }
        // The About button shows no subtitle.
        assertEquals(View.GONE, button(dashboard, 2).findViewById(R.id.dashboard_subtitle).getVisibility());
        // Icons arrive from ImageFetcher's thread through the main looper.
        final ImageView icon = (ImageView) button(dashboard, 1).findViewById(R.id.dashboard_thumbnail);
        waitUntil(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void buttonsOpenTheirScreensAndTheAboutDialog() {
        final Dashboard_000 dashboard = startApp();
        // The two screen-opening clicks below must raise this count by exactly two.
        final int before = SharedCounters.count;
        click(dashboard, 0);
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(RSSFeedActivity.class.getName(), started.getComponent().getClassName());
        // The list is opened with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        click(dashboard, 1);
        started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(RSSPhotoContentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(before + 2, SharedCounters.count);

        click(dashboard, 2);
        final AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals("About RSS Reader", shadowOf(about).getTitle().toString());
        assertEquals("Version 4.6.2", text(about, R.id.app_version));
        assertEquals("Build 4.6.2/336", text(about, R.id.build_version));
        assertEquals("Copyright 2016", text(about, R.id.copyright));
        assertEquals("Made with Mivorio.", text(about, R.id.about_mivorio));
        about.findViewById(R.id.mivorio_logo).performClick();
        // The logo's link is started through the application context, so it is read from the
        // application's shadow.
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://www.mivorio.com/", started.getDataString());
        // The positive button closes the dialog, once the looper has run.
        about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!about.isShowing());
    }

    private static String text(final AlertDialog dialog, final int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void houseBannerOpensItsLinkAndSlidesAwayAfterTwentySeconds() {
        final Dashboard_000 dashboard = startApp();
        final View adView = dashboard.findViewById(R.id.adView);
        adView.performClick();
        final Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getDataString().startsWith("http://www.mivorio.com/?utm_source=static_banner"));

        // With activity checking on, a startActivity that nothing resolves throws; the click then
        // shows an error toast instead of starting anything.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        adView.performClick();
        assertEquals("Error loading URL", ShadowToast.getTextOfLatestToast());

        final View banner = (View) adView.getParent();
        // At 19 s the banner is still shown. Another 1.5 s goes past the 20 s mark and leaves time
        // for the hide to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(19000));
        assertEquals(View.VISIBLE, banner.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, banner.getVisibility());
    }
}
