package com.velnolix.app.verynice.view.dwview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

// A GridView that shows all its rows inside a ScrollView (the trick of DFListViewForScrollView).
public class GridViewForScrollView extends GridView {
    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
