package app.ads2;

import loader.AdLoadCallback;

public final class LoadTracker {
    public final AdLoadCallback listener;
    public final long startTime;

    public LoadTracker(AdLoadCallback listener, long startTime) {
        this.listener = listener;
        this.startTime = startTime;
    }
}
