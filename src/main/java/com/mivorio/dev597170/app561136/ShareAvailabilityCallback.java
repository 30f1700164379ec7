package com.mivorio.dev597170.app561136;

/**
 * Callback asked whether sharing is currently available.
 */
public interface ShareAvailabilityCallback
{
    /**
     * Returns whether the "share" functionality is currently available.
     * 
     * @return true if sharing is available, false otherwise.
     */
    boolean isShareAvailable();
}
