/*
 * Base for classes that inflate one layout when they are constructed and then expose the resulting
 * view and the context; subclasses supply only the layout resource id.
 */
package com.velnolix.app.verynice.dwview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class DFViewContainer {

    protected Context context;

    protected View rootView;

    protected ViewGroup parent;

    public DFViewContainer(Context context) {
        this.context = context;
        init();
    }

    public DFViewContainer(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        init();
    }

    /**
     * Runs from the constructor, so a subclass's getLayoutResource executes before that subclass's
     * own field initializers. When a parent is given, the layout takes the parent's layout params
     * but is not attached to it.
     */
    protected void init() {
        if (parent == null) {
            rootView = LayoutInflater.from(context).inflate(getLayoutResource(), null);
        } else {
            rootView = LayoutInflater.from(context).inflate(getLayoutResource(), parent, false);
        }
    }

    public View getRootView() {
        return rootView;
    }

    public Context getContext() {
        return context;
    }

    protected abstract int getLayoutResource();
}
