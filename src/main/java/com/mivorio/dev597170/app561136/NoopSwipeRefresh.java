/*
 * SlideBanner variant that always declines. getLayoutId returns 0, isSupported returns false, and
 * setupView and show return false without using their arguments.
 */
package com.mivorio.dev597170.app561136;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoopSwipeRefresh extends SlideBanner {
    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final boolean isSupported() {
        return false;
    }

    @Override
    protected final boolean setupView(Activity activity, View view) {
        return false;
    }

    @Override
    public final boolean show(Activity activity, ViewGroup group, AdConfig adType) {
        // Ignores all three arguments and returns false.
        return false;
    }
}
