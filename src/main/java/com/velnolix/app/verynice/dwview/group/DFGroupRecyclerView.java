/*
 * GroupRecyclerView subclass adding no behavior; its only constructor takes a context and
 * attributes, the form used when inflating from XML.
 */
package com.velnolix.app.verynice.dwview.group;

import android.content.Context;
import android.util.AttributeSet;

import com.velnolix.app.verynice.view.dwview.group.GroupRecyclerView;

public class DFGroupRecyclerView extends GroupRecyclerView {
    public DFGroupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
