package com.mivorio.dev597170.app561136;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Hides a view when its animation ends, without keeping that view alive.
 */
final class VisibilityAnimationListener implements Animation.AnimationListener
{
    /**
     * Weak reference to the view to hide.
     */
    final WeakReference viewRef;

    /**
     * Visibility to set when the animation is complete. 
     */
    final int goneVisibility;
    
    public VisibilityAnimationListener(final View view)
    {
	    // Hold a weak reference to the view
	    viewRef = new WeakReference(view);
	    // The target visibility is always GONE.
	    goneVisibility = View.GONE;
    }

  	@Override
	public void onAnimationEnd(Animation animation)
  	{
  		// If the view was collected during the animation, nothing happens.
  		final View v = (View)this.viewRef.get();
        if (v != null)
        	v.setVisibility(goneVisibility);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation)
  	{
	}
	
	@Override
	public void onAnimationStart(Animation animation)
  	{
	}
}
