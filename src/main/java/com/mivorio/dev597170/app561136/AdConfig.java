package com.mivorio.dev597170.app561136;

/**
 * Where a banner sits in its container: UP slides it up and away, DOWN slides it down.
 */
public enum AdConfig {
    UP,
    DOWN
}
