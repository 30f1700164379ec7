/*
 * Ad slot variant that declines every step. It reports itself unsupported, never sets up a view,
 * returns false from show without touching the parent, and gives 0 as its layout id.
 */
package com.mivorio.dev597170.app561136;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ad handler that never shows anything.
 */
public final class NoOpAdHandler extends SlideBanner
{
    public NoOpAdHandler()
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
    protected int getLayoutId()
    {
        return 0;
    }
}
