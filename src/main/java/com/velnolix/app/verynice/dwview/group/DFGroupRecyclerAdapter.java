/*
 * Abstract GroupRecyclerAdapter subclass that only passes the context up; concrete subclasses
 * still create and bind their view holders.
 */
package com.velnolix.app.verynice.dwview.group;

import android.content.Context;

import com.velnolix.app.verynice.view.dwview.group.GroupRecyclerAdapter;

public abstract class DFGroupRecyclerAdapter<T, V> extends GroupRecyclerAdapter<T, V> {
    public DFGroupRecyclerAdapter(Context context) {
        super(context);
    }
}
