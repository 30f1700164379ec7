package com.mivorio.dev597170.app561136;

/**
 * Receives pinch steps: the step's scale factor and its focus point.
 */
public interface GestureDelegate {
    boolean onScale(float scaleFactor, float focusX, float focusY);
}
