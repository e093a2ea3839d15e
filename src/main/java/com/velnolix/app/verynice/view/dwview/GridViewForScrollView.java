package com.velnolix.app.verynice.view.dwview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

// A GridView that shows all its rows inside a ScrollView (the trick of DFListViewForScrollView).
// GridView sizes every row from the first cell; here each row is as high as its highest cell.
public class GridViewForScrollView extends GridView {
    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        if (getAdapter() == null || getNumColumns() < 1) {
            return;
        }
        int height = getListPaddingTop() + getListPaddingBottom();
        for (int row = 0; row < getAdapter().getCount(); row += getNumColumns()) {
            int rowHeight = 0;
            for (int i = row; i < Math.min(row + getNumColumns(), getAdapter().getCount()); i++) {
                View cell = getAdapter().getView(i, null, this);
                cell.measure(MeasureSpec.makeMeasureSpec(getColumnWidth(), MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
                rowHeight = Math.max(rowHeight, cell.getMeasuredHeight());
            }
            height += rowHeight + (row > 0 ? getVerticalSpacing() : 0);
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
