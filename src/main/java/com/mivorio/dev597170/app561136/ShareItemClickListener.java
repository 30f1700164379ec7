package com.mivorio.dev597170.app561136;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

/**
 * Delegate responsible for handling click events on the associated "share" menu item
 */
final class ShareItemClickListener
	implements MenuItem.OnMenuItemClickListener
{
	/**
	 * Reference to the share action provider instance.
	 */
	final ShareActionProvider provider;
	
	private ShareItemClickListener(final ShareActionProvider provider)
	{
		this.provider = provider;
	}

	/**
	 * The byte parameter is ignored; this overload only forwards to the private constructor.
	 */
	ShareItemClickListener(final ShareActionProvider provider, final byte unused)
	{
		this(provider);
	}
	
	/**
     * Handles the associated menu item click.
     *
     * @return boolean True if the event was handled
     */
    @Override
    public boolean onMenuItemClick(final MenuItem item)
    {
    	// Handle the click on the share item
        final Intent shareIntent = ShareIntentBuilder.get(this.provider.context,
    				this.provider.historyFileName).createIntent(item.getItemId());
        // Nothing is launched when no intent can be built for the item id.
        if (shareIntent != null)
        {
        	this.provider.context.startActivity(shareIntent);
        }

        // Always reports the click as handled, even when nothing was launched.
        return true;
    }
}
