/*
 * Ad slot variant that refuses all work. isSupported, setupView and show all return false, show
 * leaves the parent untouched, and getLayoutId returns 0.
 */
package com.mivorio.dev597170.app561136;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ad handler that never shows anything.
 */
public final class NullAdHandler extends SlideBanner
{
    public NullAdHandler()
    {
    }

    @Override
    protected boolean isSupported()
    {
        return false;
    }

    @Override
    protected boolean setupView(final Activity activity, final View view)
    {
		return false;
    }

    @Override
    public boolean show(final Activity activity, final ViewGroup parent, final AdConfig config)
    {
        return false;
    }

    @Override
    protected int getLayoutId() { return 0; }
}
