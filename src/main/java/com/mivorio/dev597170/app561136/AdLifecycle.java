package com.mivorio.dev597170.app561136;

/**
 * The owner of the banners; SlideBanner.host points at the one that drew the banner.
 */
public interface AdLifecycle {
    SlideBanner getBanner();
}
