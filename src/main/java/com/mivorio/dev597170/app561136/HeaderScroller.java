/*
 * Animates a pull view's header scroll from fromY to toY over about 190 ms by reposting itself to
 * the Handler every 16 ms. The caller must post it once. That first run only records the start
 * time, and each later run computes eased progress and calls setHeaderScroll. stop clears the
 * running flag and removes pending posts, which ends the loop.
 */
package com.mivorio.dev597170.app561136;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScroller implements Runnable {
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    final PullToRefreshBase pullView;
    private final Handler handler;
    private final int fromY;
    private final int toY;
    private long startTime = -1;
    private int currentY = -1;
    private boolean running = true;

    public HeaderScroller(PullToRefreshBase pullView, Handler handler, int fromY, int toY) {
        this.pullView = pullView;
        this.handler = handler;
        this.fromY = fromY;
        this.toY = toY;
    }

    public final void stop() {
        this.running = false;
        this.handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        if (this.startTime == -1L) {
            this.startTime = System.currentTimeMillis();
        } else {
            // Progress of the 190 ms scroll, scaled to 0..1000
            long normalizedTime = Math.max(Math.min((System.currentTimeMillis() - this.startTime) * 1000L / 190L, 1000L), 0L);
            float f = (normalizedTime / 1000.0f);
            int deltaY = this.fromY - this.toY;
            int interpolatedY = Math.round(this.interpolator.getInterpolation(f) * deltaY);
            // Example: fromY 0 and toY -100 give deltaY 100, and at f 0.5 the curve gives 0.5, so
            // currentY is 0 - 50 = -50.
            this.currentY = this.fromY - interpolatedY;
            this.pullView.setHeaderScroll(this.currentY);
        }
        // At progress 1000 the interpolator returns 1, so currentY equals toY exactly and
        // reposting stops.
        if (this.running && this.toY != this.currentY) {
            this.handler.postDelayed(this, 16L);
        }
    }
}
