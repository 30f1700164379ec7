package com.mivorio.dev597170.app561136;

final class NavigationTracker {
    /**
     * Counts each launch in the process-wide SharedCounters.count.
     */
    static void onNavigate() {
        SharedCounters.count++;
    }
}
