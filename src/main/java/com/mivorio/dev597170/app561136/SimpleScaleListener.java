/*
 * ScaleListener whose onScale does nothing and always returns true, so subclasses can override it.
 */
package com.mivorio.dev597170.app561136;

public class SimpleScaleListener implements ScaleListener {

	@Override
	public boolean onScale(MultiTouchDetector multiTouchDetector) {
		return true;
	}
}
