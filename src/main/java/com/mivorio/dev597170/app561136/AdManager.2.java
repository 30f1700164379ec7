package com.mivorio.dev597170.app561136;

import android.app.Activity;

/**
 * Process-wide static registry of up to fifteen ad handlers. Each handler starts null and is
 * skipped while null.
 */
public final class AdManager
	implements AdLifecycle
{
	private static final boolean debugEnabled = false;
	
    private static final boolean testMode = false;

    /**
     * Starts false. The first call with landscape true clears the cache; the first call with false
     * does not.
     */
    private static boolean landscape = false;
	
	private static NoAdNetworkA adHandler01 = null;
	private static NoOpBanner adHandler02 = null;
	private static NoopSwipeRefresh adHandler03 = null;
	private static NoopOverscrollRefresh adHandler04 = null;
	private static NoAdNetworkB adHandler05 = null;
	private static NoopHeaderRefresh adHandler06 = null;
	private static NoopFooterRefresh adHandler07 = null;
	private static InterstitialAd adHandler08 = null;
	private static NoAdNetworkE adHandler09 = null;
	private static NoOpAdHandler adHandler10 = null;
	private static NoAdNetworkL adHandler11 = null;
	private static NullAdHandler adHandler12 = null;
	private static NoAdNetworkD adHandler13 = null;
	private static NoAdNetworkC adHandler14 = null;
	private static AdViewBanner adHandler15 = null;
	
	/**
	 * -1 marks an empty slot.
	 */
	private static int cachedSlot01 = -1;
	private static int cachedSlot02 = -1;
	private static int cachedSlot03 = -1;
	private static int cachedSlot04 = -1;
	private static int cachedSlot05 = -1;
	private static int cachedSlot06 = -1;
	private static int cachedSlot07 = -1;
	private static int cachedSlot08 = -1;
	private static int cachedSlot09 = -1;
	private static int cachedSlot10 = -1;
	private static int cachedSlot11 = -1;
	private static int cachedSlot12 = -1;
	private static int cachedSlot13 = -1;
	private static int cachedSlot14 = -1;
	private static int cachedSlot15 = -1;
	private static int cachedSlot16 = -1;
	private static int cachedSlot17 = -1;
	private static int cachedSlot18 = -1;
	private static int cachedSlot19 = -1;
	private static int cachedSlot20 = -1;
	private static int cachedSlot21 = -1;
	private static int cachedSlot22 = -1;
	private static int cachedSlot23 = -1;
	private static int cachedSlot24 = -1;
	private static int cachedSlot25 = -1;
	private static int cachedSlot26 = -1;
	private static int cachedSlot27 = -1;
	private static int cachedSlot28 = -1;
	private static int cachedSlot29 = -1;
	private static int cachedSlot30 = -1;
	
	private static boolean cacheValid = false;
	
	/**
	 * Evaluates to 9, since max(0, 9) and max(1, 9) are both 9.
	 */
	private static final int minimumSpacing = 
		Math.max(debugEnabled ? 1 : 0, 9);
	
	
	final static void checkAds()
	{
		if (adHandler01 != null)
		{
			final NoAdNetworkA handler = adHandler01;
		}
		
		if (adHandler02 != null)
		{
			final NoOpBanner handler = adHandler02;
		}
		
		if (adHandler03 != null)
		{
			final NoopSwipeRefresh handler = adHandler03;
		}
		
		if (adHandler04 != null)
		{
			final NoopOverscrollRefresh handler = adHandler04;
		}
		
		if (adHandler05 != null)
		{
			final NoAdNetworkB handler = adHandler05;
		}
		
		if (adHandler06 != null)
		{
			final NoopHeaderRefresh handler = adHandler06;
		}
		
		if (adHandler07 != null)
		{
			final NoopFooterRefresh handler = adHandler07;
		}
		
		if (adHandler08 != null)
		{
			final InterstitialAd handler = adHandler08;
		}
		
		if (adHandler09 != null)
		{
			final NoAdNetworkE handler = adHandler09;
		}
		
		if (adHandler10 != null)
		{
			final NoOpAdHandler handler = adHandler10;
		}
		
		if (adHandler11 != null)
		{
			final NoAdNetworkL handler = adHandler11;
		}
		
		if (adHandler12 != null)
		{
			final NullAdHandler handler = adHandler12;
		}
		
		if (adHandler13 != null)
		{
			final NoAdNetworkD handler = adHandler13;
		}
		
		if (adHandler14 != null)
		{
			final NoAdNetworkC handler = adHandler14;
		}
		
		if (adHandler15 != null)
		{
			final AdViewBanner handler = adHandler15;
		}
	}
	
	/**
	 * Handlers 10, 12 and 15 take the activity through attach(); the rest through a(). They are
	 * called in slot order, 01 to 15.
	 */
	final static void dispatchActivity(final Activity activity)
	{
		if (adHandler01 != null)
		{
			adHandler01.a(activity);
		}
		
		if (adHandler02 != null)
		{
			adHandler02.a(activity);
		}
		
		if (adHandler03 != null)
		{
			adHandler03.a(activity);
		}
		
		if (adHandler04 != null)
		{
			adHandler04.a(activity);
		}
		
		if (adHandler05 != null)
		{
			adHandler05.a(activity);
		}
		
		if (adHandler06 != null)
		{
			adHandler06.a(activity);
		}
		
		if (adHandler07 != null)
		{
			adHandler07.a(activity);
		}
		
		if (adHandler08 != null)
		{
			adHandler08.a(activity);
		}
		
		if (adHandler09 != null)
		{
			adHandler09.a(activity);
		}
		
		if (adHandler10 != null)
		{
			adHandler10.attach(activity);
		}
		
		if (adHandler11 != null)
		{
			adHandler11.a(activity);
		}
		
		if (adHandler12 != null)
		{
			adHandler12.attach(activity);
		}
		
		if (adHandler13 != null)
		{
			adHandler13.a(activity);
		}
		
		if (adHandler14 != null)
		{
			adHandler14.a(activity);
		}
		
		if (adHandler15 != null)
		{
			adHandler15.attach(activity);
		}
	}
	
	final static void onOrientationChanged(final boolean landscape)
	{
		// The cache is cleared only on an actual orientation change. Slots 01 to 15 are kept and
		// only 16 to 30 are reset.
		if (landscape != AdManager.landscape)
		{
			// Clear ad cache
			cacheValid = false;
			cachedSlot16 = -1;
			cachedSlot17 = -1;
			cachedSlot18 = -1;
			cachedSlot19 = -1;
			cachedSlot20 = -1;
			cachedSlot21 = -1;
			cachedSlot22 = -1;
			cachedSlot23 = -1;
			cachedSlot24 = -1;
			cachedSlot25 = -1;
			cachedSlot26 = -1;
			cachedSlot27 = -1;
			cachedSlot28 = -1;
			cachedSlot29 = -1;
			cachedSlot30 = -1;
		}
		AdManager.landscape = landscape;
	}
	
	final static void checkAdsVisible()
	{
		if (adHandler01 != null)
		{
			final NoAdNetworkA handler = adHandler01;
		}
		
		if (adHandler02 != null)
		{
			final NoOpBanner handler = adHandler02;
		}
		
		if (adHandler03 != null)
		{
			final NoopSwipeRefresh handler = adHandler03;
		}
		
		if (adHandler04 != null)
		{
			final NoopOverscrollRefresh handler = adHandler04;
		}
		
		if (adHandler05 != null)
		{
			final NoAdNetworkB handler = adHandler05;
		}
		
		if (adHandler06 != null)
		{
			final NoopHeaderRefresh handler = adHandler06;
		}
		
		if (adHandler07 != null)
		{
			final NoopFooterRefresh handler = adHandler07;
		}
		
		if (adHandler08 != null)
		{
			final InterstitialAd handler = adHandler08;
		}
		
		if (adHandler09 != null)
		{
			final NoAdNetworkE handler = adHandler09;
		}
		
		if (adHandler10 != null)
		{
			final NoOpAdHandler handler = adHandler10;
		}
		
		if (adHandler11 != null)
		{
			final NoAdNetworkL handler = adHandler11;
		}
		
		if (adHandler12 != null)
		{
			final NullAdHandler handler = adHandler12;
		}
		
		if (adHandler13 != null)
		{
			final NoAdNetworkD handler = adHandler13;
		}
		
		if (adHandler14 != null)
		{
			final NoAdNetworkC handler = adHandler14;
		}
		
		if (adHandler15 != null)
		{
			final AdViewBanner handler = adHandler15;
		}
	}
	
	final static void checkAdsHidden()
	{
		if (adHandler01 != null)
		{
			final NoAdNetworkA handler = adHandler01;
		}
		
		if (adHandler02 != null)
		{
			final NoOpBanner handler = adHandler02;
		}
		
		if (adHandler03 != null)
		{
			final NoopSwipeRefresh handler = adHandler03;
		}
		
		if (adHandler04 != null)
		{
			final NoopOverscrollRefresh handler = adHandler04;
		}
		
		if (adHandler05 != null)
		{
			final NoAdNetworkB handler = adHandler05;
		}
		
		if (adHandler06 != null)
		{
			final NoopHeaderRefresh handler = adHandler06;
		}
		
		if (adHandler07 != null)
		{
			final NoopFooterRefresh handler = adHandler07;
		}
		
		if (adHandler08 != null)
		{
			final InterstitialAd handler = adHandler08;
		}
		
		if (adHandler09 != null)
		{
			final NoAdNetworkE handler = adHandler09;
		}
		
		if (adHandler10 != null)
		{
			final NoOpAdHandler handler = adHandler10;
		}
		
		if (adHandler11 != null)
		{
			final NoAdNetworkL handler = adHandler11;
		}
		
		if (adHandler12 != null)
		{
			final NullAdHandler handler = adHandler12;
		}
		
		if (adHandler13 != null)
		{
			final NoAdNetworkD handler = adHandler13;
		}
		
		if (adHandler14 != null)
		{
			final NoAdNetworkC handler = adHandler14;
		}
		
		if (adHandler15 != null)
		{
			final AdViewBanner handler = adHandler15;
		}
	}
	
	final static void checkAdsPaused()
	{
		if (adHandler01 != null)
		{
			final NoAdNetworkA handler = adHandler01;
		}
		
		if (adHandler02 != null)
		{
			final NoOpBanner handler = adHandler02;
		}
		
		if (adHandler03 != null)
		{
			final NoopSwipeRefresh handler = adHandler03;
		}
		
		if (adHandler04 != null)
		{
			final NoopOverscrollRefresh handler = adHandler04;
		}
		
		if (adHandler05 != null)
		{
			final NoAdNetworkB handler = adHandler05;
		}
		
		if (adHandler06 != null)
		{
			final NoopHeaderRefresh handler = adHandler06;
		}
		
		if (adHandler07 != null)
		{
			final NoopFooterRefresh handler = adHandler07;
		}
		
		if (adHandler08 != null)
		{
			final InterstitialAd handler = adHandler08;
		}
		
		if (adHandler09 != null)
		{
			final NoAdNetworkE handler = adHandler09;
		}
		
		if (adHandler10 != null)
		{
			final NoOpAdHandler handler = adHandler10;
		}
		
		if (adHandler11 != null)
		{
			final NoAdNetworkL handler = adHandler11;
		}
		
		if (adHandler12 != null)
		{
			final NullAdHandler handler = adHandler12;
		}
		
		if (adHandler13 != null)
		{
			final NoAdNetworkD handler = adHandler13;
		}
		
		if (adHandler14 != null)
		{
			final NoAdNetworkC handler = adHandler14;
		}
		
		if (adHandler15 != null)
		{
			final AdViewBanner handler = adHandler15;
		}
	}
	
	final static void clearAds()
	{
	}
}
