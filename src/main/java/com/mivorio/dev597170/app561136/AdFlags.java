/*
 * Holds two global ad counters and an ads-disabled check whose result is fixed at false.
 */
package com.mivorio.dev597170.app561136;

public final class AdFlags
{
	public static int primaryCounter = 0;
	
	public static int secondaryCounter = 0;
	
    public static boolean isAdsDisabled()
    {
    	return false;
    }
	
	public AdFlags()
	{
	}
}
