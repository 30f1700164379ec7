/*
 * Drives the zoomable image views with synthetic touches. event builds multi-pointer MotionEvents
 * timed from the shared downTime field, and send dispatches them to the view in order. tap,
 * doubleTap, pinch and drag combine these into gestures with fixed timings; every helper except
 * tap resets downTime first. animate advances real time and looper time together for animators.
 * The first test runs ImageViewTouchViewPager inside the real photo pager, and the others place
 * ImageViewTouchViewPager or TouchImageView in a bare Activity and read their fields directly.
 */
package com.mivorio.dev597170.app561136;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ZoomViewsTest {
    /**
     * Each event's times are offsets from this value. tap does not reset it, so callers set it
     * before a lone tap.
     */
    private long downTime;

    /** One event of a gesture; xy holds one (x, y) pair per pointer. */
    private MotionEvent event(final long at, final int action, final float... xy) {
        // Each pointer takes two values, so an odd-length xy drops its last number.
        final int count = xy.length / 2;
        final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids match their indices, 0 to count - 1, so an id stays the same across the
            // events of one gesture.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The trailing arguments are meta state 0, button state 0, x and y precision 1, then
        // device id, edge flags, source and flags all 0.
        return MotionEvent.obtain(downTime, downTime + at, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private void send(final View view, final MotionEvent... events) {
        for (final MotionEvent e : events) {
            view.dispatchTouchEvent(e);
        }
    }

    private void tap(final View view, final long at, final float x, final float y) {
        // Up follows down after 40 ms, short enough to count as a tap rather than a long press.
        send(view, event(at, MotionEvent.ACTION_DOWN, x, y), event(at + 40, MotionEvent.ACTION_UP, x, y));
    }

    private void doubleTap(final View view, final float x, final float y) {
        downTime = SystemClock.uptimeMillis();
        tap(view, 0, x, y);
        // The second tap starts 120 ms after the first, within the platform's double-tap timeout,
        // so the pair counts as a double tap.
        tap(view, 120, x, y);
    }

    /** Two fingers from span 200 x 200 to 300 x 300 around (cx, cy): a zoom in. */
    private void pinch(final View view, final float cx, final float cy) {
        downTime = SystemClock.uptimeMillis();
        // The second pointer goes down with index 1 encoded in the action through
        // ACTION_POINTER_INDEX_SHIFT.
        send(view, event(0, MotionEvent.ACTION_DOWN, cx - 100, cy - 100),
                event(10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                        cx - 100, cy - 100, cx + 100, cy + 100));
        // Each step moves both pointers 10 px further out on each axis, so by i = 5 they sit at
        // ±150 from the centre instead of ±100: a span 1.5 times as wide.
        for (int i = 1; i <= 5; i++) {
            send(view, event(10 + 20 * i, MotionEvent.ACTION_MOVE, cx - 100 - 10 * i, cy - 100 - 10 * i, cx + 100 + 10 * i, cy + 100 + 10 * i));
        }
        // The second pointer lifts first, then the first pointer ends the gesture.
        send(view, event(200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                cx - 150, cy - 150, cx + 150, cy + 150), event(210, MotionEvent.ACTION_UP, cx - 150, cy - 150));
    }

    /**
     * y stays at 200, and the four moves fall at quarter steps of ms. A large ms makes a slow drag
     * that pans, while a small one makes a fling.
     */
    private void drag(final View view, final float fromX, final float toX, final long ms) {
        downTime = SystemClock.uptimeMillis();
        send(view, event(0, MotionEvent.ACTION_DOWN, fromX, 200));
        for (int i = 1; i <= 4; i++) {
            send(view, event(ms * i / 4, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, 200));
        }
        send(view, event(ms, MotionEvent.ACTION_UP, toX, 200));
    }

    /** The animators run by the wall clock: lets their half second pass. */
    private static void animate() throws InterruptedException {
        // 30 × 25 ms gives 750 ms of both wall-clock and looper time, more than the animators'
        // half second.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    @Test
    public void photoZoomsByDoubleTapAndPinchPansFlingsAndClicks() throws Exception {
        try (FeedServer server = new FeedServer()) {
            FeedRefreshTest.refresh(server.sampleFeed());
            final RSSPhotoContentActivity photos = PhotoPagerTest.openPhotos().get();
            final ImageViewTouchViewPager photo = PhotoPagerTest.loaded(photos).photoView;
            animate();
            // At fit scale 1 the photo is 320 wide and cannot scroll right, so swipes go to the
            // pager.
            assertEquals(1F, photo.getScale(), 0.01F);
            assertEquals(320F, photo.getBitmapRect().width(), 0.5F);
            assertFalse(photo.canScrollHorizontally(1));

            // Double tap: twice the zoom, centred where tapped; again: back to 1.
            doubleTap(photo, 160, 200);
            animate();
            assertEquals(2F, photo.getScale(), 0.01F);
            assertTrue(photo.scaled);
            // Zoomed, the photo pans before the pager turns.
            assertTrue(photo.canScrollHorizontally(1) && photo.canScrollHorizontally(-1));
            // A drag of 50 px left over 4 s is too slow to fling, so the photo's left edge moves
            // about 50 px, within the 20 px tolerance.
            final float left = photo.getBitmapRect().left;
            drag(photo, 200, 150, 4000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(left - 50, photo.getBitmapRect().left, 20F);
            // A fling glides on and stops at the edge.
            drag(photo, 250, 20, 40);
            animate();
            assertEquals(320F, photo.getBitmapRect().right, 0.5F);
            assertFalse(photo.canScrollHorizontally(1));
            doubleTap(photo, 160, 200);
            animate();
            assertEquals(1F, photo.getScale(), 0.01F);

            // A pinch zooms around its focus.
            pinch(photo, 160, 200);
            assertTrue(photo.getScale() > 1.2F);
            // The scaleFactor field must follow the scale the pinch left behind.
            assertEquals(photo.getScale(), photo.scaleFactor, 0.01F);

            // A single tap clicks: the caption slides away.
            final View panel = photos.findViewById(R.id.caption_panel);
            // tap does not reset downTime, so it is set here before the lone tap.
            downTime = SystemClock.uptimeMillis();
            tap(photo, 0, 160, 200);
            // 1000 ms of idling lets the single tap be confirmed as no double tap, and the caption
            // slide finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertEquals(View.GONE, panel.getVisibility());
        }
    }

    @Test
    public void zoomStopsAtTheMaximumAndALongPressOnAZoomedPhotoIsNoLongClick() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ImageViewTouchViewPager view = new ImageViewTouchViewPager(activity, null);
        activity.setContentView(view);
        view.setImageBitmapReset(Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idle();
        final float max = view.getMaxZoom();
        // The maximum is 4 times the larger of the bitmap-to-view ratios for width and height.
        assertEquals(Math.max(160F / view.getWidth(), 100F / view.getHeight()) * 4F, max, 0.01F);
        final boolean[] longClicks = {false};
        // The lambda returns the assigned true, so the long click counts as handled.
        view.setOnLongClickListener(v -> longClicks[0] = true);
        // longPresses is a static counter that may keep counts from earlier tests, so only its
        // increase is checked.
        final int before = ImageViewTouch.longPresses;
        downTime = SystemClock.uptimeMillis();
        // The pointer is held for 1000 ms of looper time, longer than the long-press timeout.
        send(view, event(0, MotionEvent.ACTION_DOWN, 50, 50));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        send(view, event(1000, MotionEvent.ACTION_UP, 50, 50));
        assertTrue(longClicks[0]);
        assertEquals(before + 1, ImageViewTouch.longPresses);

        // Six pinches of 1.5 times each would go well beyond the maximum, so the scale has to stop
        // at max.
        for (int i = 0; i < 6; i++) {
            pinch(view, view.getWidth() / 2F, view.getHeight() / 2F);
        }
        assertEquals(max, view.getScale(), 0.01F);
        longClicks[0] = false;
        downTime = SystemClock.uptimeMillis();
        send(view, event(0, MotionEvent.ACTION_DOWN, 50, 50));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        send(view, event(1000, MotionEvent.ACTION_UP, 50, 50));
        // At maximum zoom the same long hold must not fire the long-click listener.
        assertFalse(longClicks[0]);

        // A view offset from the screen: the second pointer's screen coordinate adds the offset.
        final MotionEvent two = event(0, MotionEvent.ACTION_MOVE, 10, 20, 30, 40);
        // offsetLocation moves every pointer, so the local coordinates become (5, 13) and (25,
        // 33). The expected focus (30, 40) is the second pointer's position before the shift.
        two.offsetLocation(-5, -7);
        assertEquals(30F, MultiTouchDetector.computeFocusX(two), 0.01F);
        assertEquals(40F, MultiTouchDetector.computeFocusY(two), 0.01F);
    }

    private static float[] values(final TouchImageView view) {
        final float[] values = new float[9];
        // The matrix's nine values are read so that entries such as MSCALE_X and MTRANS_X can be
        // checked.
        view.matrix.getValues(values);
        return values;
    }

    @Test
    public void touchImageViewZoomsWithinItsLimitsPansWithinItsBoundsAndClicks() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final TouchImageView view = new TouchImageView(activity, null);
        view.setImageBitmap(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        // The 640 × 480 bitmap is fitted to the view's width, the height keeps the 480 / 640
        // ratio, and paddingY splits the leftover height evenly above and below.
        assertEquals(view.getWidth(), view.origWidth, 0.5F);
        assertEquals(view.getWidth() * 480F / 640F, view.origHeight, 0.5F);
        assertEquals((view.getHeight() - view.origHeight) / 2F, view.paddingY, 0.5F);

        final boolean[] clicked = {false};
        view.setOnClickListener(v -> clicked[0] = true);
        downTime = SystemClock.uptimeMillis();
        // The click listener is checked right after the tap, so the click is delivered while the
        // touch is handled.
        tap(view, 0, 100, 100);
        assertTrue(clicked[0]);
        // The looper is idled before the pinch starts, so the pinch does not run into leftover tap
        // handling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        pinch(view, view.getWidth() / 2F, view.getHeight() / 2F);
        assertTrue(view.currentScale > 1.2F);
        for (int i = 0; i < 5; i++) {
            pinch(view, view.getWidth() / 2F, view.getHeight() / 2F);
        }
        assertEquals(view.maxScale, view.currentScale, 0.001F);
        // At maxScale, the matrix scale is maxScale times the fitted ratio, view width / 640.
        assertEquals(view.maxScale * view.getWidth() / 640F, values(view)[Matrix.MSCALE_X], 0.01F);

        // Drags stop where an edge of the image meets the edge of the view.
        drag(view, 100, 2000, 400);
        // A far drag right stops with the image's left edge at the view's left, a translation of
        // 0.
        assertEquals(0F, values(view)[Matrix.MTRANS_X], 0.5F);
        drag(view, 300, -3000, 400);
        // A far drag left stops at -maxTransX. Afterwards mode is back to 0, the state with no
        // gesture in progress.
        assertEquals(-view.maxTransX, values(view)[Matrix.MTRANS_X], 0.5F);
        assertEquals(0, view.mode);
    }
}
