package com.mivorio.dev597170.app561136;

/**
 * Tells whether a menu item should show.
 */
public interface MenuVisibilityProvider {
    boolean isVisible();
}
