/*
 * Cubic ease-out: returns the fraction (t/d - 1)^3 + 1 of targetValue, which reaches the full
 * value at t = d.
 */
package com.mivorio.dev597170.app561136;

public final class Easing {

	public static float ease(float currentMs, float targetValue, float duration) {

		// cubic ease out
		currentMs = currentMs / duration - 1.0F;
		return (currentMs * (currentMs * currentMs) + 1.0F) * targetValue + 0.0F;
	}
}
