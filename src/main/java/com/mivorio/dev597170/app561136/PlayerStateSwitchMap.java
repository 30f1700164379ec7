/*
 * Maps each PlayerState ordinal to switch case numbers 1 to 4 for Preparing, Stopped, Playing and
 * Paused, and every other state stays 0. Each store has its own try, so a NoSuchFieldError skips
 * only that entry.
 */
package com.mivorio.dev597170.app561136;

final class PlayerStateSwitchMap {
    static final int[] playerStates;

    static {
        playerStates = new int[PlayerState.values().length];
        try {
            playerStates[PlayerState.Preparing.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            playerStates[PlayerState.Stopped.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            playerStates[PlayerState.Playing.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            playerStates[PlayerState.Paused.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
    }
}
