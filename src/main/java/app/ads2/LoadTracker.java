/*
 * Holds the host's load listener so that a banner adapter can report its load result to it.
 */
package app.ads2;

import loader.AdLoadCallback;

public final class LoadTracker {
    public final AdLoadCallback listener;

    public LoadTracker(AdLoadCallback listener, long startTime) {
        this.listener = listener;
    }
}
