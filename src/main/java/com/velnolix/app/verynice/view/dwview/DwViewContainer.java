/*
 * Base for card views that are plain objects rather than View subclasses. The constructor inflates
 * the layout id returned by getLayoutResource into rootView. Subclasses then look up their
 * children in rootView, and callers add getRootView() to a container themselves.
 */
package com.velnolix.app.verynice.view.dwview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class DwViewContainer {

    protected Context context;
    protected ViewGroup parent;
    protected View rootView;

    public DwViewContainer(Context context) {
        this.context = context;
        init();
    }

    public DwViewContainer(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        init();
    }

    protected abstract int getLayoutResource();

    /**
     * This runs from the superclass constructor, before subclass fields are assigned, so
     * getLayoutResource overrides must not depend on subclass state.
     */
    protected void init() {

        // With no parent, the layout's root layout params are not applied. With a parent, params
        // are generated for it, but the view is not attached because attachToRoot is false.
        if (this.parent == null) {
            rootView = LayoutInflater.from(context).inflate(getLayoutResource(), null);
        } else {
            rootView = LayoutInflater.from(context).inflate(getLayoutResource(), this.parent, false);
        }
    }

    public View getRootView() {
        return rootView;
    }

    public Context getContext() {
        return context;
    }
}
