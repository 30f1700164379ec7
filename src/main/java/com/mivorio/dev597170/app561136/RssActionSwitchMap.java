/*
 * Maps ContentAction ordinals to switch case numbers: 1 for SHOW_RSS_CONTENT, 2 for
 * OPEN_LINK_IN_APP, 3 for OPEN_LINK_IN_BROWSER. A NoSuchFieldError in any try skips just that
 * entry, which stays 0.
 */
package com.mivorio.dev597170.app561136;

final class RssActionSwitchMap {
    static final int[] contentActions;

    static {
        contentActions = new int[ContentAction.values().length];
        try {
            contentActions[ContentAction.SHOW_RSS_CONTENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            contentActions[ContentAction.OPEN_LINK_IN_APP.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            contentActions[ContentAction.OPEN_LINK_IN_BROWSER.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
