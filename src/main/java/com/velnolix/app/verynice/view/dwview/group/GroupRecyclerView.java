package com.velnolix.app.verynice.view.dwview.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class GroupRecyclerView extends RecyclerView {
    public GroupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The adapter's data changed: rebind the items and redraw the group titles.
    public void notifyDataSetChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        invalidateItemDecorations();
    }
}
