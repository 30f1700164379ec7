/*
 * Runnable that starts a given Animation on a view when run. It holds the view weakly and does
 * nothing if the view has been collected, the animation is null, or the view is GONE.
 */
package com.mivorio.dev597170.app561136;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class DelayedAnimation implements Runnable {
    private final WeakReference viewRef;
    private final Animation animation;

    public DelayedAnimation(View view, Animation animation) {
        // The weak reference lets the view be collected while this runnable waits to run.
        this.viewRef = new WeakReference(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        View view = null;
        if (viewRef != null) {

            view = findView();
        }

        if (view != null) {
            final Animation animation = this.animation;
            if (animation != null) {
                // Views that are gone are skipped, as are collected ones.
                if (view.getVisibility() != View.GONE) {
                    view.startAnimation(animation);
                }
            }
        }
    }

    private View findView() {
        if (viewRef == null) {
            return null;
        }
        return (View) viewRef.get();
    }
}
