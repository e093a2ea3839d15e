/*
 * A vertical layout that finds its DCalendarView child and switches it between the whole month and
 * the single week of the selected day.
 */
package com.velnolix.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 包住日历和下面的内容：展开时显示整月，收起时只显示选中日所在的一周。
 */
public class DCalendarLayout extends LinearLayout {

    public DCalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Searched on each call. The first DCalendarView child found is used.
     */
    private DCalendarView calendarView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DCalendarView) {
                return (DCalendarView) getChildAt(i);
            }
        }
        // Every public method here needs the calendar child, so each one fails at once without it.
        throw new IllegalStateException("DCalendarLayout holds no DCalendarView");
    }

    public boolean isExpand() {
        return !calendarView().isWeekOnly();
    }

    public boolean expand() {
        // Returns true only when the state actually changed. Expanding an already expanded
        // calendar returns false.
        return calendarView().setWeekOnly(false);
    }

    public boolean shrink() {
        return calendarView().setWeekOnly(true);
    }
}
