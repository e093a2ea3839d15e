package com.velnolix.app.verynice.dwview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DFListViewForScrollView extends ListView {
    public DFListViewForScrollView(Context context) {
        super(context);
    }

    public DFListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DFListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shifting right by 2 keeps the size within the 30 bits MeasureSpec leaves below its mode
     * bits. All rows are laid out at once, so view recycling is lost.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST height lets the list lay out all rows when nested in a ScrollView
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
