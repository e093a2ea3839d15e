package com.velnolix.app.verynice.view.dwview;

import android.content.Context;
import android.util.AttributeSet;

import com.velnolix.app.verynice.dwview.DFListViewForScrollView;

// A ListView that shows all its rows inside a ScrollView.
public class ListViewForScrollView extends DFListViewForScrollView {
    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
