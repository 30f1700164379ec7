/*
 * Click handler for a static banner: each click opens the banner's link through
 * IntentLauncher.openUrl, and a short error toast appears when no activity can handle it.
 */
package com.mivorio.dev597170.app561136;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

final class AdClickListener implements View.OnClickListener
{
	final AdViewBanner banner;
	
	AdClickListener(final AdViewBanner banner)
	{
		this.banner = banner;
	}
	
    @Override
    public void onClick(final View view)
    {
		Context context = view.getContext();
    	// A click does nothing without a context or a link, so a banner built with a null URL
    	// stays inert.
    	if (context != null && this.banner.linkUrl != null)
    	{
    		try
    		{
    			IntentLauncher.openUrl(context, 
    					this.banner.linkUrl);
    		}
    		catch (ActivityNotFoundException ex)
    		{
    			Toast.makeText(context, 
    					"Error loading URL", 
    					Toast.LENGTH_SHORT).show();
    		}
    	}
    }
};
