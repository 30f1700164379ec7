/*
 * Animation listener that sets the sliding panel to GONE once its animation ends, so the panel
 * stays drawn while it animates and only then leaves the layout.
 */
package com.mivorio.dev597170.app561136;

import android.view.View;
import android.view.animation.Animation;

final class PanelHideListener
	implements Animation.AnimationListener
{
	final SlidingPanel panel;
	
	PanelHideListener(final SlidingPanel panel)
	{
		this.panel = panel;
	}
			
	@Override
	public void onAnimationEnd(Animation animation)
	{
		panel.setVisibility(View.GONE);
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
