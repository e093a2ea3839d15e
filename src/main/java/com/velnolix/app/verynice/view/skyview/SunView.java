/*
 * Draws a dashed upper half-ellipse across the view, with the rise and set times as text at its
 * two lower ends. When the current time falls between them, it adds a filled amber dot on the arc
 * at that fraction of the way. setTimes parses the three times, stores a progress fraction and
 * invalidates the view. onDraw reads only rise, set and progress.
 */
package com.velnolix.app.verynice.view.skyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

// The sun's (or moon's) path from rise to set as a half arc, with the body where it is now.
public class SunView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String rise = "", set = "";
    /**
     * Fraction of the way from rise to set, from 0 to 1. -1 means no dot is drawn.
     */
    private float progress = -1;

    public SunView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns minutes since midnight, e.g. "06:30" gives 390. A string without a colon, or with
     * non-digits, throws.
     */
    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    /** Times as "HH:mm". */
    public void setTimes(String rise, String set, String now) {
        this.rise = rise;
        this.set = set;
        try {
            int start = minutes(rise), end = minutes(set), current = minutes(now);
            // A fraction is stored only when rise is before set and now lies between them, e.g.
            // rise 06:00 (360), set 18:00 (1080) and now 12:00 (720) give 360 / 720 = 0.5. Every
            // other case stores -1, and so does any parse error caught below.
            progress = end > start && current >= start && current <= end ? (current - start) / (float) (end - start) : -1;
        } catch (RuntimeException e) {
            progress = -1;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float pad = 16 * density, text = 12 * density;
        // The oval is about twice the view's height tall, so its centre sits at height minus one
        // text size. Only its top half, drawn from 180° sweeping 180°, shows above the time
        // labels.
        RectF arc = new RectF(pad, pad, getWidth() - pad, 2 * getHeight() - pad - 2 * text);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#99FFFFFF"));
        paint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
        canvas.drawArc(arc, 180, 180, false, paint);
        // The dash effect is cleared so the text and the dot are drawn solid.
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(text);
        paint.setColor(Color.WHITE);
        canvas.drawText(rise, pad, getHeight() - text / 2, paint);
        canvas.drawText(set, getWidth() - pad - paint.measureText(set), getHeight() - text / 2, paint);
        if (progress >= 0) {
            // Progress 0 maps to angle π (left end), 1 maps to 0 (right end) and 0.5 to the top. y
            // is subtracted because screen y grows downward.
            double angle = Math.PI * (1 - progress);
            float x = arc.centerX() + (float) (Math.cos(angle) * arc.width() / 2);
            float y = arc.centerY() - (float) (Math.sin(angle) * arc.height() / 2);
            paint.setColor(Color.parseColor("#FFC107"));
            canvas.drawCircle(x, y, 6 * density, paint);
        }
    }
}
