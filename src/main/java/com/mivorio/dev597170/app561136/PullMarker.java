/*
 * Declares an empty interface with no methods or constants.
 */
package com.mivorio.dev597170.app561136;

public interface PullMarker {
}
