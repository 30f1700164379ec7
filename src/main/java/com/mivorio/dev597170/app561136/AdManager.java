/*
 * Chooses which banner to show and relays activity events to ad handler objects, all held in
 * static fields, so every instance and every static call sees the same state. getBanner draws a
 * number from 0 to 99 and compares it with cumulative cut-offs built from per-slot weights. It
 * lazily creates the handler for the winning slot, reuses it on later calls, and stamps it with
 * the calling instance as host. attach and dispatchActivity walk the handlers in one fixed order.
 * onOrientationChanged resets part of a slot cache when the orientation flips.
 */
package com.mivorio.dev597170.app561136;

import android.app.Activity;

import java.util.Random;

/**
 * Picks a banner by a weighted random draw and forwards activity events to handlers that have been
 * created. Handlers live in static fields, so every AdManager shares them.
 * Process-wide static registry of up to fifteen ad handlers. Each handler starts null and is
 * skipped while null.
 */
public final class AdManager implements AdLifecycle {

    /**
     * Compile-time switch: when true, getBanner splits the draw between a debug slot and the
     * static slot, and initialCount() returns 2 instead of 1.
     */
    private static final boolean DEBUG = false;

    private static final boolean ADS_ENABLED = true;

    /**
     * Fixed once at class initialization; see the static block.
     */
    private static final int limit;

    /**
     * Reset to 0 each time getBanner picks a banner.
     */
    private static int requestIndex = 0;

    private static int admobPercentage = 0;

    private static int facebookPercentage = -1;

    private static int millennialMediaPercentage = -1;

    private static int mobPartnerPercentage = 0;

    private static int adZerkPercentage = 0;

    private static int javascriptAdPercentage = -1;

    /**
     * Weight, out of 100, of the static banner slot; at 100 it fills the whole draw on its own, so
     * getBanner does not rebalance it.
     */
    private static int staticAdPercentage = 100;

    /**
     * Weight of the debug slot; getBanner reads it only when DEBUG is true.
     */
    private static int leadBoltPercentage = 0;

    private static int adIQuityPercentage = 0;

    private static int amazonPercentage = 0;

    private static int samsungAdHubPercentage = -1;

    private static int appLovinPercentage = -1;

    private static int startAppPercentage = -1;

    private static int airpushPercentage = 0;

    private static int airpush360Percentage = -1;

    private static int admobCutOff = -1;

    private static int facebookCutOff = -1;

    private static int millennialMediaCutOff = -1;

    private static int mobPartnerCutOff = -1;

    private static int adZerkCutOff = -1;

    private static int javascriptAdCutOff = -1;

    private static int leadBoltCutOff = -1;

    private static int adIQuityCutOff = -1;

    private static int amazonCutOff = -1;

    private static int samsungAdHubCutOff = -1;

    private static int appLovinCutOff = -1;

    private static int startAppCutOff = -1;

    private static int airpushCutOff = -1;

    private static int airpush360CutOff = -1;

    /**
     * Exclusive upper bound of the static slot within the 0 to 99 draw, recomputed by getBanner as
     * the previous slot's cut-off plus staticAdPercentage.
     */
    private static int staticAdCutOff = -1;

    /**
     * Only ever false in this class, so getBanner recomputes the cut-offs on every call.
     */
    private static boolean percentagesInitialized = false;

    /**
     * All handler slots start null. Within this class only getBanner assigns any of them:
     * adViewBanner always, and noopFooterRefresh only when DEBUG is true.
     */
    private static RewardAd rewardAd;

    private static InterstitialAd interstitialAd;

    private static InlineAd inlineAd;

    private static TextAd textAd;

    private static AdViewBanner adViewBanner;

    private static FeedAd feedAd;

    private static OfferAd offerAd;

    private static AdMobHandler adMobHandler;

    private static NoOpBanner noOpBanner;

    private static NoOpAdHandler noOpAdHandler;

    private static NullAdHandler nullAdHandler;

    private static NoopFooterRefresh noopFooterRefresh;

    private static NoopHeaderRefresh noopHeaderRefresh;

    private static NoopOverscrollRefresh noopOverscrollRefresh;

    private static NoopSwipeRefresh noopSwipeRefresh;

    static {
        // initialCount() is 1 with DEBUG false, so limit = max(1, 9) = 9; with DEBUG true it is
        // max(2, 9), still 9.
        limit = Math.max(initialCount(), 9);
    }

    /**
     * Hands the activity to each handler that has been created, skipping null slots;
     * dispatchActivity makes the same walk in the same order.
     */
    static void attach(final Activity activity) {
        if (adMobHandler != null) {
            adMobHandler.attach(activity);
        }
        if (noOpBanner != null) {
            noOpBanner.attach(activity);
        }
        if (noopSwipeRefresh != null) {
            noopSwipeRefresh.attach(activity);
        }
        if (noopOverscrollRefresh != null) {
            noopOverscrollRefresh.attach(activity);
        }
        if (offerAd != null) {
            offerAd.attach(activity);
        }
        if (noopHeaderRefresh != null) {
            noopHeaderRefresh.attach(activity);
        }
        if (noopFooterRefresh != null) {
            noopFooterRefresh.attach(activity);
        }
        if (interstitialAd != null) {
            interstitialAd.attach(activity);
        }
        if (inlineAd != null) {
            inlineAd.attach(activity);
        }
        if (noOpAdHandler != null) {
            noOpAdHandler.attach(activity);
        }
        if (rewardAd != null) {
            rewardAd.attach(activity);
        }
        if (nullAdHandler != null) {
            nullAdHandler.attach(activity);
        }
        if (textAd != null) {
            textAd.attach(activity);
        }
        if (feedAd != null) {
            feedAd.attach(activity);
        }
        if (adViewBanner != null) {
            adViewBanner.attach(activity);
        }
    }

    static void pause() {
        // None of the handlers does any work on this event
        if (adMobHandler != null) {
        }
        if (noOpBanner != null) {
        }
        if (noopSwipeRefresh != null) {
        }
        if (noopOverscrollRefresh != null) {
        }
        if (offerAd != null) {
        }
        if (noopHeaderRefresh != null) {
        }
        if (noopFooterRefresh != null) {
        }
        if (interstitialAd != null) {
        }
        if (inlineAd != null) {
        }
        if (noOpAdHandler != null) {
        }
        if (rewardAd != null) {
        }
        if (nullAdHandler != null) {
        }
        if (textAd != null) {
        }
        if (feedAd != null) {
        }
        if (adViewBanner != null) {
        }
    }

    static void resume() {
        // None of the handlers does any work on this event
        if (adMobHandler != null) {
        }
        if (noOpBanner != null) {
        }
        if (noopSwipeRefresh != null) {
        }
        if (noopOverscrollRefresh != null) {
        }
        if (offerAd != null) {
        }
        if (noopHeaderRefresh != null) {
        }
        if (noopFooterRefresh != null) {
        }
        if (interstitialAd != null) {
        }
        if (inlineAd != null) {
        }
        if (noOpAdHandler != null) {
        }
        if (rewardAd != null) {
        }
        if (nullAdHandler != null) {
        }
        if (textAd != null) {
        }
        if (feedAd != null) {
        }
        if (adViewBanner != null) {
        }
    }

    static void destroy() {
        // None of the handlers does any work on this event
        if (adMobHandler != null) {
        }
        if (noOpBanner != null) {
        }
        if (noopSwipeRefresh != null) {
        }
        if (noopOverscrollRefresh != null) {
        }
        if (offerAd != null) {
        }
        if (noopHeaderRefresh != null) {
        }
        if (noopFooterRefresh != null) {
        }
        if (interstitialAd != null) {
        }
        if (inlineAd != null) {
        }
        if (noOpAdHandler != null) {
        }
        if (rewardAd != null) {
        }
        if (nullAdHandler != null) {
        }
        if (textAd != null) {
        }
        if (feedAd != null) {
        }
        if (adViewBanner != null) {
        }
    }

    static void stop() {
        // None of the handlers does any work on this event
        if (adMobHandler != null) {
        }
        if (noOpBanner != null) {
        }
        if (noopSwipeRefresh != null) {
        }
        if (noopOverscrollRefresh != null) {
        }
        if (offerAd != null) {
        }
        if (noopHeaderRefresh != null) {
        }
        if (noopFooterRefresh != null) {
        }
        if (interstitialAd != null) {
        }
        if (inlineAd != null) {
        }
        if (noOpAdHandler != null) {
        }
        if (rewardAd != null) {
        }
        if (nullAdHandler != null) {
        }
        if (textAd != null) {
        }
        if (feedAd != null) {
        }
        if (adViewBanner != null) {
        }
    }

    static void release() {
    }

    /**
     * Counts the active draw slots: 1 for the static slot, plus 1 for the debug slot when DEBUG is
     * true.
     */
    private static int initialCount() {
        int count = 0;
        if (DEBUG) {
            count++;
        }
        return ++count;
    }

    /**
     * Picks the first slot whose cut-off exceeds a random number from 0 to 99. Returns null only
     * when ADS_ENABLED is false or no slot covers the number drawn.
     */
    public final SlideBanner getBanner() {
        if (!ADS_ENABLED) {
            return null;
        }

        SlideBanner banner = null;
        // A fresh Random on each call, so no draw depends on an earlier one.
        final Random random = new Random();
        final int number = random.nextInt(100);
        int totalWeight;
        int partitions = 0;
        // Sums the slot weights: 0 (or leadBoltPercentage under DEBUG) plus staticAdPercentage.
        totalWeight =
                DEBUG ? 0 +
                        leadBoltPercentage : 0;
        totalWeight += staticAdPercentage;
        // Weights that do not total 100 are replaced by an even split. Example: staticAdPercentage
        // 60 with DEBUG false gives partitions 1 and cellWeight 100, so it becomes 100; with DEBUG
        // true, partitions 2 give cellWeight 50 and remainder 0, so both slots get 50.
        if (totalWeight != 100) {
            partitions = initialCount();
            if (partitions > 0) {
                // 100 % partitions is added to the first slot's weight (the debug slot under
                // DEBUG, otherwise the static slot) so the weights still add up to 100.
                int remainder = 100 % partitions;
                int cellWeight = (partitions != 1) ? (100 / partitions) : 100;
                if (DEBUG) {
                    leadBoltPercentage = cellWeight + remainder;
                    remainder = 0;
                }
                staticAdPercentage = cellWeight + remainder;
            }
        }
        // Cut-offs are cumulative: each slot ends where the previous one ended plus its own
        // weight. With the defaults, staticAdCutOff = 0 + 100 = 100, so every draw lands in the
        // static slot; under DEBUG with a 50/50 split, draws 0 to 49 go to the debug slot and 50
        // to 99 to the static one.
        int cutOff = 0;
        if (!percentagesInitialized) {
            if (DEBUG) {
                leadBoltCutOff = 0 +
                        leadBoltPercentage;
                cutOff = leadBoltCutOff;
            }
            staticAdCutOff = cutOff + staticAdPercentage;
        }
        if (DEBUG && number < leadBoltCutOff) {
            if (noopFooterRefresh == null) {
                noopFooterRefresh = new NoopFooterRefresh();
            }
            banner = noopFooterRefresh;
        } else if (number < staticAdCutOff) {
            // Static ad
            if (adViewBanner == null) {
                // Created on the first pick and then reused by every later call, because the field
                // is static.
                adViewBanner = new AdViewBanner(
                        "http://www.mivorio.com/?utm_source=static_banner&utm_medium=app&utm_campaign=mivorio_app");
            }
            banner = adViewBanner;
        }
        // If no slot matched, banner is null and host, loaded and requestIndex are left untouched.
        if (banner != null) {
            // host is set to this instance, so with several AdManager instances the most recent
            // one to pick this shared banner becomes its host.
            banner.host = this;
            banner.loaded = true;

            requestIndex = 0;
        }
        return banner;
    }

	private static final boolean debugEnabled = false;
	
    private static final boolean testMode = false;

    /**
     * Last orientation passed to onOrientationChanged; starts false.
     */
    private static boolean landscape = false;
	
	/**
	 * -1 marks an empty slot; onOrientationChanged writes -1 back into slots 16 to 30 only,
	 * leaving slots 01 to 15 as they are.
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
	
	/**
	 * Cleared by onOrientationChanged when the orientation flips.
	 */
	private static boolean cacheValid = false;
	
	/**
	 * With debugEnabled false this is max(0, 9) = 9; with it true, max(1, 9), still 9.
	 */
	private static final int minimumSpacing = 
		Math.max(debugEnabled ? 1 : 0, 9);
	
	final static void checkAds()
	{
		if (adMobHandler != null)
		{
		}
		
		if (noOpBanner != null)
		{
		}
		
		if (noopSwipeRefresh != null)
		{
		}
		
		if (noopOverscrollRefresh != null)
		{
		}
		
		if (offerAd != null)
		{
		}
		
		if (noopHeaderRefresh != null)
		{
		}
		
		if (noopFooterRefresh != null)
		{
		}
		
		if (interstitialAd != null)
		{
		}
		
		if (inlineAd != null)
		{
		}
		
		if (noOpAdHandler != null)
		{
		}
		
		if (rewardAd != null)
		{
		}
		
		if (nullAdHandler != null)
		{
		}
		
		if (textAd != null)
		{
		}
		
		if (feedAd != null)
		{
		}
		
		if (adViewBanner != null)
		{
		}
	}
	
	/**
	 * Every handler takes the activity through attach(). They are called in slot order, 01 to 15,
	 * the same order as attach(Activity).
	 */
	final static void dispatchActivity(final Activity activity)
	{
		if (adMobHandler != null)
		{
			adMobHandler.attach(activity);
		}
		
		if (noOpBanner != null)
		{
			noOpBanner.attach(activity);
		}
		
		if (noopSwipeRefresh != null)
		{
			noopSwipeRefresh.attach(activity);
		}
		
		if (noopOverscrollRefresh != null)
		{
			noopOverscrollRefresh.attach(activity);
		}
		
		if (offerAd != null)
		{
			offerAd.attach(activity);
		}
		
		if (noopHeaderRefresh != null)
		{
			noopHeaderRefresh.attach(activity);
		}
		
		if (noopFooterRefresh != null)
		{
			noopFooterRefresh.attach(activity);
		}
		
		if (interstitialAd != null)
		{
			interstitialAd.attach(activity);
		}
		
		if (inlineAd != null)
		{
			inlineAd.attach(activity);
		}
		
		if (noOpAdHandler != null)
		{
			noOpAdHandler.attach(activity);
		}
		
		if (rewardAd != null)
		{
			rewardAd.attach(activity);
		}
		
		if (nullAdHandler != null)
		{
			nullAdHandler.attach(activity);
		}
		
		if (textAd != null)
		{
			textAd.attach(activity);
		}
		
		if (feedAd != null)
		{
			feedAd.attach(activity);
		}
		
		if (adViewBanner != null)
		{
			adViewBanner.attach(activity);
		}
	}
	
	/**
	 * Compares with the stored orientation before overwriting it, so the cache is reset only on a
	 * real change. Example: stored false, a call with true resets slots 16 to 30; a second call
	 * with true finds no change and leaves them alone.
	 */
	final static void onOrientationChanged(final boolean landscape)
	{
		// The parameter shadows the static field, so the field has to be reached as
		// AdManager.landscape; an unqualified name would compare the parameter with itself.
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
		if (adMobHandler != null)
		{
		}
		
		if (noOpBanner != null)
		{
		}
		
		if (noopSwipeRefresh != null)
		{
		}
		
		if (noopOverscrollRefresh != null)
		{
		}
		
		if (offerAd != null)
		{
		}
		
		if (noopHeaderRefresh != null)
		{
		}
		
		if (noopFooterRefresh != null)
		{
		}
		
		if (interstitialAd != null)
		{
		}
		
		if (inlineAd != null)
		{
		}
		
		if (noOpAdHandler != null)
		{
		}
		
		if (rewardAd != null)
		{
		}
		
		if (nullAdHandler != null)
		{
		}
		
		if (textAd != null)
		{
		}
		
		if (feedAd != null)
		{
		}
		
		if (adViewBanner != null)
		{
		}
	}
	
	final static void checkAdsHidden()
	{
		if (adMobHandler != null)
		{
		}
		
		if (noOpBanner != null)
		{
		}
		
		if (noopSwipeRefresh != null)
		{
		}
		
		if (noopOverscrollRefresh != null)
		{
		}
		
		if (offerAd != null)
		{
		}
		
		if (noopHeaderRefresh != null)
		{
		}
		
		if (noopFooterRefresh != null)
		{
		}
		
		if (interstitialAd != null)
		{
		}
		
		if (inlineAd != null)
		{
		}
		
		if (noOpAdHandler != null)
		{
		}
		
		if (rewardAd != null)
		{
		}
		
		if (nullAdHandler != null)
		{
		}
		
		if (textAd != null)
		{
		}
		
		if (feedAd != null)
		{
		}
		
		if (adViewBanner != null)
		{
		}
	}
	
	final static void checkAdsPaused()
	{
		if (adMobHandler != null)
		{
		}
		
		if (noOpBanner != null)
		{
		}
		
		if (noopSwipeRefresh != null)
		{
		}
		
		if (noopOverscrollRefresh != null)
		{
		}
		
		if (offerAd != null)
		{
		}
		
		if (noopHeaderRefresh != null)
		{
		}
		
		if (noopFooterRefresh != null)
		{
		}
		
		if (interstitialAd != null)
		{
		}
		
		if (inlineAd != null)
		{
		}
		
		if (noOpAdHandler != null)
		{
		}
		
		if (rewardAd != null)
		{
		}
		
		if (nullAdHandler != null)
		{
		}
		
		if (textAd != null)
		{
		}
		
		if (feedAd != null)
		{
		}
		
		if (adViewBanner != null)
		{
		}
	}
	
	final static void clearAds()
	{
	}
}
