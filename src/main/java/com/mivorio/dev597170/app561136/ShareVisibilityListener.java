package com.mivorio.dev597170.app561136;

/**
 * Delegate that asks the provider's {@link ShareAvailabilityCallback} whether sharing is available.
 */
final class ShareVisibilityListener implements MenuVisibilityProvider
{
	/**
	 * Reference to the share action provider instance.
	 */
	final ShareActionProvider provider;
	
	private ShareVisibilityListener(final ShareActionProvider provider)
	{
		this.provider = provider;
	}

	/**
	 * The byte parameter is ignored; this overload only forwards to the private constructor.
	 */
	ShareVisibilityListener(final ShareActionProvider provider, final byte unused)
	{
		this(provider);
	}
	
	@Override
    public boolean isVisible()
    {
    	boolean result = false;
        // With no callback set, the share item is hidden.
        if (this.provider.availabilityCallback != null)
        {
        	result = this.provider.availabilityCallback.isShareAvailable();
        }

        return result;
    }
}
