/*
 * Holds two static int fields, count and index, visible across the package.
 */
package com.mivorio.dev597170.app561136;

public final class SharedCounters {

    static int count;
    static int index;
}
