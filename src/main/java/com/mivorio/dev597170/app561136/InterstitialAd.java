/*
 * A SlideBanner whose four overrides all decline: layout id 0, no view setup, an unsupported
 * result, and a show that reports false.
 */
package com.mivorio.dev597170.app561136;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class InterstitialAd extends SlideBanner {
    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final boolean setupView(Activity activity, View container) {
        return false;
    }

    @Override
    public final boolean show(Activity activity, ViewGroup container, AdConfig config) {
        return false;
    }

    @Override
    protected final boolean isSupported() {
        return false;
    }
}
