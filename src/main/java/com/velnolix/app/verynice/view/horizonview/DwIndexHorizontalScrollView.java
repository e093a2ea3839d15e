/*
 * Passes this view's horizontal scroll position to an attached DwHourlyForecastView on every
 * layout and scroll change. It also passes the largest scroll offset the content allows. The
 * hourly view must be set through setToday24HourView before anything is reported.
 */
package com.velnolix.app.verynice.view.horizonview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

// Scrolls the 24-hour chart and tells it how far, so the chart can mark the hour under its scroll bar.
public class DwIndexHorizontalScrollView extends HorizontalScrollView {
    private DwHourlyForecastView today24HourView;

    public DwIndexHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setToday24HourView(DwHourlyForecastView today24HourView) {
        this.today24HourView = today24HourView;
    }

    private void report() {
        // The farthest this view can scroll is the first child's width minus this view's width.
        // With no child it is 0.
        int maxOffset = getChildCount() == 0 ? 0 : getChildAt(0).getWidth() - getWidth();
        if (today24HourView != null) {
            // At least 1 is passed as the maximum, so content narrower than the view never yields
            // zero or a negative maximum.
            today24HourView.setScrollOffset(getScrollX(), Math.max(1, maxOffset));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout reports too, because the maximum changes with sizes even when nothing scrolls.
        report();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        report();
    }
}
