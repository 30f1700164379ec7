/*
 * Background job that drains ImageFetcher's request list. It serves each request from the cache
 * when it can, and otherwise loads the drawable at the request's position from the icon
 * TypedArray. Results are never delivered directly: a CacheLookupTask or DrawableDelivery is
 * posted to the fetcher's Handler, so delivery happens on that handler's thread.
 */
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

    /**
     * The byte argument is ignored; this constructor only exposes the private one to the package.
     */
    ImageLoader(final ImageFetcher fetcher, byte marker) {
        this(fetcher);
    }

    @Override
    public final void run() {
        ImageRequest request = null;
        // The whole drain runs under this loader's monitor, so two threads running the same loader
        // take turns.
        synchronized (this) {
            while (fetcher.requests.size() > 0) {
                request = ((ImageRequest)fetcher.requests.remove(0));
                if (request != null) {
                    // Both checks are needed: with ImageStore as the cache, get returns null once
                    // its context is gone, even though the bitmap is still cached, and such
                    // requests fall through to a reload.
                    if (fetcher.cache.contains(request.position)
                        && fetcher.cache.get(request.position) != null) {
                        fetcher.handler.post(new CacheLookupTask(this,
                                request));
                    } else {
                        Context context = null;
                        if (fetcher.contextRef != null) {
                            context = (Context)fetcher.contextRef.get();
                        }
                        TypedArray icons = null;
                        if (fetcher.arrayRef != null) {
                            icons = (TypedArray)fetcher.arrayRef.get();
                        }
                        // A collected array is rebuilt through refresh while the context is still
                        // reachable.
                        if (icons == null
                            && context != null) {
                            fetcher.refresh(context.getResources());
                            if (fetcher.arrayRef != null) {
                                icons = (TypedArray)fetcher.arrayRef.get();
                            }
                        }
                        // A request is dropped without any callback when the context or array is
                        // gone or the position is out of range. Example: with 12 icons, position
                        // 11 loads and position 12 is skipped.
                        if (context != null
                        	&& icons != null
                            && request != null
                            && ((request.position >= 0)
                            && request.position < 0x00FFFFFF)
                            && (request.position < icons.length())) {
                            try {
                                final Drawable drawable =
                                        icons.getDrawable(request.position);
                                if (drawable != null) {
                                    fetcher.cache.put(request.position,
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
