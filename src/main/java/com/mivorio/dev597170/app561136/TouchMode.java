/*
 * Five touch modes: center, move, zoom, layout and reset.
 */
package com.mivorio.dev597170.app561136;

public enum TouchMode {

	Center, Move, Zoom, Layout, Reset
}
