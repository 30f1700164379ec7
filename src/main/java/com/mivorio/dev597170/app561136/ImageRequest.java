package com.mivorio.dev597170.app561136;

final class ImageRequest {
    final ImageFetcher fetcher;
    public DrawableCallback target;
    public int position;

    private ImageRequest(final ImageFetcher fetcher) {
        this.fetcher = fetcher;
    }

    /**
     * The byte is ignored. target and position start as null and 0.
     */
    ImageRequest(final ImageFetcher fetcher, byte marker) {
        this(fetcher);
    }
}
