/*
 * Horizontal direction, with NONE meaning no direction.
 */
package com.mivorio.dev597170.app561136;

enum Direction {
    NONE,
    LEFT,
    RIGHT;

    private Direction() {
    }
}
