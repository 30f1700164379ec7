/*
 * Banner that inflates one fixed layout and wires its adView child to open linkUrl on click. It
 * remembers the activity passed to setupView until attach is called with that same activity.
 */
package com.mivorio.dev597170.app561136;

import android.app.Activity;
import android.view.View;

/**
 * Static banner that opens a link when clicked.
 */
public final class AdViewBanner extends SlideBanner
{
	private final int layoutRes;
	
	final String linkUrl;

    public AdViewBanner(final String linkUrl)
    {
    	this.layoutRes = R.layout.static_ad_mivorio;
    	this.linkUrl = linkUrl;
    }

    private Activity activity = null;

    @Override
    protected void attach(final Activity activity)
    {
		// The stored activity is forgotten only when it is the same instance that setupView
		// recorded; any other activity leaves it unchanged.
		if (activity != null && this.activity != null && activity == this.activity)
			this.activity = null;
    }
    
    @Override
    protected boolean isSupported()
    {
    	// Always supported
        return true;
    }

    @Override
    protected boolean setupView(final Activity activity, final View adView)
    {
		// Returns false when the layout lacks the adView child; the activity is recorded either
		// way.
		boolean success = false;
    	this.activity = activity;
    	
    	// Configure ad view
    	View button = adView.findViewById(R.id.adView);
    	if (button != null)
    	{
    		button.setOnClickListener(new AdClickListener(this));
	    	button.setVisibility(View.VISIBLE);
	    	success = true;
    	}
		
		return success;
    }

    @Override
    protected int getLayoutId()
    {
        return layoutRes;
    }
	
}
