package com.velnolix.app.verynice.view.horizonview;

// A view that follows the horizontal scroll of another.
public interface ScrollWatcher {
    void update(int scrollX);
}
