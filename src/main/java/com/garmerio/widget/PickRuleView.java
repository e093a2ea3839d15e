/*
 * Draws a horizontal rule slider and turns horizontal drags into an integer value between min and
 * max. On each size change, initWH works out the track, label rows and thumb geometry from the
 * view size. onDraw then paints, in order: the scale numbers, the coloured labels, the track, the
 * filled part up to thumbX, and a balloon above the thumb that shows selectValue. Touch moves pass
 * through refresh, which sets thumbX, converts it with getValue and reports the result to the
 * optional CallBack. setMinMax goes the other way and maps a value to thumbX through
 * getIndexByValue, so both fields stay in step.
 */
package com.garmerio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * {功能说明:取值自定义View}
 */
public class PickRuleView extends View {
    /**
     * One Paint is shared by every section of onDraw, so each section calls reset before it sets
     * its own colour, size and stroke.
     */
    Paint mPaint;
    //View的宽高
    float v_x = 0;
    /**
     * These starting sizes are used only until onSizeChanged calls initWH, for example when
     * setMinMax runs before the first layout.
     */
    float v_y = 0;
    float v_w = 720;
    float v_h = 60;

    //边间距（左右）
    float padding = 4;
    //第一行数字
    //文字大小
    float text_1_size = 26;
    float text_1_x = 0;
    float text_1_y = 0;

    //刻度条
    float strip_x = 20;
    /**
     * strip_y is the centre line of the track, and the track is stroked strip_h thick around it.
     */
    float strip_y = 50;
    float strip_w = 720;
    float strip_h = 12;
    //第二行文字
    //文字大小
    float text_2_size = 26;
    float text_2_x = 0;
    float text_2_y = 0;


    //文字大小
    float text_3_size = 16;
    //滑块按钮
    float thumbRadius = 24;
    float thumbX = 20;
    float thumbY = 50;

    //当前选择值
    int selectValue = 0;

    int min = 0;
    int max = 100;
    float xDown, yDown;

    public PickRuleView(Context context) {
        super(context);
        init();
    }

    public PickRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PickRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        Log.d("PickPriceView", "PickPriceView init");
        mPaint = new Paint();
    }

    /**
     * The geometry is built from the track outward: padding gives the track's ends, the number row
     * sits one strip_h above the track, and the label row sits below it.
     */
    private void initWH(int w, int h) {
        this.v_w = w;
        this.v_h = h;
        //滑块按钮
        thumbRadius = dp2px(12);
        text_1_size = sp2px(12);
        text_2_size = sp2px(12);
        text_3_size = sp2px(11);

        padding = dp2px(15);

        strip_x = padding;
        strip_y = v_h / 2 - dp2px(5);
        strip_w = v_w - 2 * padding;
        strip_h = dp2px(12);

        text_1_x = padding;
        text_1_y = strip_y - strip_h;

        text_2_x = padding;
        text_2_y = strip_y + strip_h + text_2_size;

        thumbY = strip_y;
        // thumbX is computed again from selectValue with the new strip size, so a value set before
        // layout still lands at the right spot.
        thumbX = getIndexByValue(selectValue);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initWH(w, h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width;
        int height;
        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeW = MeasureSpec.getSize(widthMeasureSpec);
        int specModeH = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeH = MeasureSpec.getSize(heightMeasureSpec);

        if (specModeW == MeasureSpec.EXACTLY) {
            width = specSizeW;
        } else {
            // A view that is not EXACTLY sized asks for its padding plus 320dp wide (80dp tall
            // below). Under AT_MOST this is capped at the given size, and under UNSPECIFIED it is
            // used as is.
            width = getPaddingLeft() + getPaddingRight() + measureWidth();
            if (specModeW == MeasureSpec.AT_MOST) {
                width = Math.min(width, specSizeW);
            }
        }
        if (specModeH == MeasureSpec.EXACTLY) {
            height = specSizeH;
        } else {
            height = getPaddingTop() + getPaddingBottom() + measureHeight();
            if (specModeH == MeasureSpec.AT_MOST) {
                height = Math.min(height, specSizeH);
            }
        }
        setMeasuredDimension(width, height);
    }


    private int measureHeight() {
        return dp2px(80);
    }

    private int measureWidth() {
        return dp2px(320);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        //第一行数字：最小值、60%处的值、最大值
        mPaint.reset();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setTextSize(text_1_size);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#CECECE"));
        canvas.drawText(min + "", text_1_x, (float) text_1_y, mPaint);
        // This uses integer math, so with min 0 and max 55 the middle label reads 33. It is placed
        // 60% of the track width in from the left padding.
        canvas.drawText((min + (max - min) * 60 / 100) + "", text_1_x + (v_w - 2 * padding) * 6 / 10, (float) text_1_y, mPaint);
        canvas.drawText(max + "", v_w - padding, (float) text_1_y, mPaint);


        mPaint.reset();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setTextSize(text_2_size);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#FFB03F"));
        canvas.drawText("差", v_w / 4, (float) text_2_y, mPaint);
        mPaint.setColor(Color.parseColor("#35B1FF"));
        canvas.drawText("良好", (float) text_2_x + (v_w - 2 * padding) * 6 / 10, (float) text_2_y, mPaint);
        mPaint.setColor(Color.parseColor("#5EFFCF"));
        canvas.drawText("优秀", v_w - padding, (float) text_2_y, mPaint);

        mPaint.reset();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setColor(Color.parseColor("#E7EBED"));
        mPaint.setStrokeWidth(strip_h);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine((float) strip_x, (float) strip_y, (float) (strip_x + strip_w), (float) strip_y, mPaint);


        mPaint.reset();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setColor(Color.parseColor("#DAE0E4"));
        mPaint.setStrokeWidth(strip_h / 5);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // A thin line, one fifth of strip_h, is drawn over the centre of the wide light track.
        canvas.drawLine(strip_x, strip_y, strip_x + strip_w, strip_y, mPaint);

        //画单条滑杆
        mPaint.reset();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setColor(Color.parseColor("#21A5DE"));
        mPaint.setStrokeWidth(strip_h / 5);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The blue segment runs from the track start to the thumb and marks the selected part.
        canvas.drawLine(strip_x, strip_y, thumbX, strip_y, mPaint);


        mPaint.reset();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setColor(Color.parseColor("#F4F4F4"));
        mPaint.setStrokeWidth(8 * strip_h / 5);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(thumbX - strip_h / 3, thumbY, thumbX + strip_h / 3, thumbY, mPaint);

        // The balloon spans 3 strip_h in width, centred on the thumb, and runs from 3 strip_h to
        // 11/8 strip_h above the track centre.
        RectF rect = new RectF(0, 0, 0, 0);
        rect.left = thumbX - strip_h * 3 / 2;
        rect.top = thumbY - strip_h * 3;
        rect.right = thumbX + strip_h * 3 / 2;
        rect.bottom = thumbY - strip_h * 11 / 8;

        //小矩形
        mPaint.reset();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setColor(Color.parseColor("#ffffff"));
        mPaint.setStyle(Paint.Style.FILL);//填充
        canvas.drawRoundRect(rect, 8, 8, mPaint);

        // This small triangle points down toward the track and is filled with the same white paint
        // as the balloon, so the two read as one callout.
        Path mPath = new Path();
        mPath.moveTo(thumbX - strip_h / 4, thumbY - strip_h * 3 / 2);
        mPath.lineTo(thumbX + strip_h / 4, thumbY - strip_h * 3 / 2);
        mPath.lineTo(thumbX, thumbY - strip_h);
        mPath.close();
        canvas.drawPath(mPath, mPaint);


        // 将文字居中到矩形的中心
        mPaint.reset();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setTextSize(text_3_size);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#35B1FF"));
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Half of (ascent minus descent) moves the baseline down so the glyphs sit centred on the
        // balloon's centre rather than above it.
        float offY = (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;
        canvas.drawText(selectValue + "", (float) rect.centerX(), (float) rect.centerY() + offY, mPaint);

    }

    public void refresh(MotionEvent event) {
        float X = event.getX();
        float Y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = X;
                yDown = Y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves outside the track are ignored, so the thumb stays at its last in-range
                // position. For min below max, this keeps selectValue within min to max.
                if (X >= strip_x && X <= strip_x + strip_w) {
                    thumbX = X;
                    xDown = X;
                    yDown = thumbY;
                    //计算结果值
                    selectValue = getValue(thumbX);
                    // The callback and the redraw run on every accepted move event, not only when
                    // the value changes.
                    callbackResult(selectValue);
                    invalidate();
                }

                Log.e("pickview", "----xC1:" + thumbX);
                break;

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        refresh(event);
        // Returning true consumes the down event, which is what lets the later ACTION_MOVE events
        // reach this view.
        return true;
    }

    /**
     * 设置最大最小值
     *
     * @param min
     * @param max
     * @param result
     */
    public void setMinMax(int min, int max, int result) {
        this.min = min;
        this.max = max;
        this.selectValue = result;
        // This divides by the absolute value of (max minus min), so it expects max and min to be
        // different.
        this.thumbX = getIndexByValue(result);
        Log.e("pickview", "---setMinMax.xC1=" + thumbX);
        invalidate();
    }

    /**
     * 根据x坐标计算出 取值
     *
     * @param x
     * @return
     */
    public int getValue(float x) {
        // This is a linear map from track position to value, then rounded. With strip_x 45,
        // strip_w 630, min 0 and max 100, x = 360 gives 315 * 100 / 630 + 0 = 50.
        float vf = (x - strip_x) * (max - min) / strip_w + min;
        Log.e("pickview", "---vf=" + vf);
        return Math.round(vf);
    }

    /**
     * 根据根据result 反推出X坐标
     *
     * @param result
     * @return
     */
    private float getIndexByValue(int result) {
        return (Math.abs(result - min) * strip_w) / Math.abs(max - min) + strip_x;
    }

    /**
     * This is the optional listener. When it is null, callbackResult does nothing.
     */
    CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void callbackResult(int result);
    }

    private void callbackResult(int result) {
        if (mCallBack != null) {
            mCallBack.callbackResult(result);
        }
    }

    /**
     * Returns the straight-line distance between two points. For example, (0,0) and (3,4) gives 5.
     */
    public static double getDistance(double x1, double y1, double x2, double y2) {
        double d1 = Math.abs(x1 - x2);
        double d2 = Math.abs(y1 - y2);
        return Math.sqrt(d1 * d1 + d2 * d2);
    }


    public int dp2px(float dpVal) {
        return dp2px(getContext(), dpVal);
    }

    public int dp2px(Context context, float dpVal) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 15dp at density
        // 1.5 gives 22.5 + 0.5, which truncates to 23.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int sp2px(float spVal) {
        // This uses scaledDensity, so text sizes follow the user's font scale, while dp2px does
        // not.
        return (int) (spVal * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public int sp2px(Context context, float spVal) {
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

}
