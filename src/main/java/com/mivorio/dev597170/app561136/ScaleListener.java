/*
 * Callback that receives a MultiTouchDetector and returns a boolean from onScale.
 */
package com.mivorio.dev597170.app561136;

public interface ScaleListener {
	boolean onScale(final MultiTouchDetector multiTouchDetector);
}
