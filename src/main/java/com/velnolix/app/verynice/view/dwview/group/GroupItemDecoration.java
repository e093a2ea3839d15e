/*
 * Reserves a 32 dp band above every group-start item through getItemOffsets, then onDraw paints a
 * grey rectangle and the group title into that band for each attached child that starts a group.
 * Both steps ask the adapter through isGroupStart, so any other adapter type gets no bands.
 */
package com.velnolix.app.verynice.view.dwview.group;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// Draws the title of each group of a GroupRecyclerAdapter in a band above the group's first item.
public class GroupItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GroupItemDecoration() {
        backgroundPaint.setColor(Color.parseColor("#F2F2F2"));
        textPaint.setColor(Color.parseColor("#666666"));
    }

    /**
     * 32 dp in pixels: density 3 gives 96.
     */
    private static int titleHeight(View view) {
        return (int) (32 * view.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // isGroupStart bounds-checks, so a view whose adapter position is not yet known (-1) gets
        // no offset.
        if (parent.getAdapter() instanceof GroupRecyclerAdapter
                && ((GroupRecyclerAdapter) parent.getAdapter()).isGroupStart(parent.getChildAdapterPosition(view))) {
            outRect.set(0, titleHeight(view), 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getAdapter() instanceof GroupRecyclerAdapter)) {
            return;
        }
        GroupRecyclerAdapter adapter = (GroupRecyclerAdapter) parent.getAdapter();
        // Only attached children are checked, so a title scrolls away with its group's first item.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!adapter.isGroupStart(position)) {
                continue;
            }
            int height = titleHeight(child);
            float density = child.getResources().getDisplayMetrics().density;
            textPaint.setTextSize(14 * density);
            c.drawRect(parent.getPaddingLeft(), child.getTop() - height, parent.getWidth() - parent.getPaddingRight(), child.getTop(), backgroundPaint);
            // The baseline sits 5 dp below the band's middle to roughly centre the 14 dp text: at
            // density 2 a 64 px band puts it 22 px above the item's top.
            c.drawText(adapter.getGroupTitle(position), parent.getPaddingLeft() + 16 * density, child.getTop() - height / 2f + 5 * density, textPaint);
        }
    }
}
