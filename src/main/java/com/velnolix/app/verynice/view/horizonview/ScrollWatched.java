package com.velnolix.app.verynice.view.horizonview;

// A scrolling view that tells its watchers where it is.
public interface ScrollWatched {
    void addWatcher(ScrollWatcher watcher);

    void removeWatcher(ScrollWatcher watcher);

    void notifyWatcher(int scrollX);
}
