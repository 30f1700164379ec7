package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

final class ImageLoader implements Runnable {

    final ImageFetcher fetcher;

    private ImageLoader(final ImageFetcher fetcher) {
        this.fetcher = fetcher;
    }

    ImageLoader(final ImageFetcher fetcher, byte marker) {
        this(fetcher);
    }

    @Override
    public final void run() {
        ImageRequest request = null;
        // Requests are drained while holding this loader's lock. The requests list itself is not
        // locked here.
        synchronized (this) {
            while (fetcher.requests.size() > 0) {
                request = ((ImageRequest)fetcher.requests.remove(0));
                if (request != null) {
                    if (fetcher.cache.contains(request.resourceId)
                        && fetcher.cache.get(request.resourceId) != null) {
                        // Cache hits go to the fetcher's handler, which runs on the thread that
                        // built the ImageFetcher.
                        fetcher.handler.post(new CacheLookupTask(this,
                                request));
                    } else {
                        Context context = null;
                        if (fetcher.contextRef != null) {
                            context = (Context)fetcher.contextRef.get();
                        }
                        TypedArray wrapped = null;
                        if (fetcher.arrayRef != null) {
                            wrapped = (TypedArray)fetcher.arrayRef.get();
                        }
                        // The array is held only weakly and may have been collected, so it is
                        // rebuilt from the context's resources.
                        if (wrapped == null
                            && context != null) {
                            fetcher.refresh(context.getResources());
                            if (fetcher.arrayRef != null) {
                                wrapped = (TypedArray)fetcher.arrayRef.get();
                            }
                        }
                        // Requests are dropped with no callback if there is no context or array,
                        // or if the index is outside 0 to 0x00FFFFFF or past the array end.
                        if (context != null
                        	&& wrapped != null
                            && request != null
                            && ((request.resourceId >= 0)
                            && request.resourceId < 0x00FFFFFF)
                            && (request.resourceId < wrapped.length())) {
                            // A missing resource drops the request without a callback.
                            try {
                                final Drawable drawable =
                                        wrapped.getDrawable(request.resourceId);
                                if (drawable != null) {
                                    // Cached before delivery, so a later request for the same
                                    // index is served from the cache.
                                    fetcher.cache.put(request.resourceId,
                                            drawable);
                                    fetcher.handler.post(new DrawableDelivery(this,
                                            request, drawable));
                                }
                            } catch (Resources.NotFoundException e) {
                                // Ignore it
                            }
                        }
                    }
                }
            }
        }
    }
}
