/*
 * Four player states: stopped, preparing, playing and paused.
 */
package com.mivorio.dev597170.app561136;

enum PlayerState {
    Stopped,
    Preparing,
    Playing,
    Paused
}
