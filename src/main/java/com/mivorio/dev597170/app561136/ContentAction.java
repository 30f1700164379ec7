/*
 * Lists three content actions; RssActionSwitchMap turns each ordinal into a switch case number.
 */
package com.mivorio.dev597170.app561136;

public enum ContentAction {
	SHOW_RSS_CONTENT,
	OPEN_LINK_IN_APP,
	OPEN_LINK_IN_BROWSER
}
