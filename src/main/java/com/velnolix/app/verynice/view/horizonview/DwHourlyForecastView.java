/*
 * Draws a horizontally scrollable hourly forecast chart with a smoothed temperature curve and a
 * gradient fill beneath it, dashed vertical lines under the curve points, a weather icon per
 * hourly column, and rows of condition, wind and time text. It also draws a temperature label that
 * follows a scroll position. The hourly list arrives through initData and the temperature range
 * through setLowestTemp and setHighestTemp, which tempHeightPixel needs. update stores a pixel
 * offset that drawBitmaps uses to keep icons in view, while setScrollOffset picks the highlighted
 * item that drawTemp labels. onDraw rebuilds sizes and paints on every frame before drawing.
 */
package com.velnolix.app.verynice.view.horizonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.utils.ContentUtil;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.utils.DisplayUtil;
import com.velnolix.app.verynice.utils.IconUtils;
import com.velnolix.app.verynice.utils.TransUnitUtil;
import com.velnolix.log.DddLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Each hourly item occupies one column itemWidth wide, starting at paddingL, so item i spans
 * paddingL + itemWidth*i to paddingL + itemWidth*(i+1); curve points sit on column left edges and
 * text sits at column centres.
 */
public class DwHourlyForecastView extends View implements ScrollWatcher {

    /**
     * Static, so one value is shared by every instance; it starts at 24 and initData overwrites it
     * with the list size, which then drives the default width, the item index search and the
     * scroll-bar mapping.
     */
    private static int ITEM_SIZE = 24;

    private Context mContext;
    private List<DwWeatherHourlyBean.HourlyBean> hourlyWeatherList;

    private Paint backPaint,dashPaint,textPaint,paint1,foldLinePaint,bitmapPaint,baseLinePaint;
    private TextPaint textLinePaint,textLinePaint2;
    /**
     * Item indices whose icons drawBitmaps draws; initData fills it with 0..n-1 plus a repeat of
     * n-1.
     */
    private List<Integer> dashLineList;

    private int screenWidth;
    private int defHeightPixel = 0;
    private int defWidthPixel = 0;
    private int paddingL = 0;
    private int paddingT = 0;
    private int paddingR = 0;
    private int paddingB = 0;
    /**
     * item：宽度
     */
    private int itemWidth;
    /**
     * 滑动的距离
     */
    private int mScrollX = 0;
    /**
     * 位图尺寸(dp)及绘制的纵坐标
     */
    float bitmapXY ,bitmapHeight ;
    private boolean isDark = false;
    private float baseLineHeight;

    /**
     * Base height in dp from which the curve band heights and all four text sizes are derived.
     */
    int viewHeight = 150;
    private int textSize1,textSize2,textSize3,textSize4,text_color_1,text_color_2,text_color_3;
    /**
     * Temperature range set by the caller; tempHeightPixel divides by highestTemp - lowestTemp, so
     * the two must differ.
     */
    private int lowestTemp;
    private int highestTemp,highestTempHeight,lowestTempHeight;

    public DwHourlyForecastView(Context context) {
        this(context,null);
    }

    public DwHourlyForecastView(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public DwHourlyForecastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DwHourlyForecastView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The dark flag is read from the app theme setting only here, at construction.
     */
    private void init(Context context){
        this.mContext = context;
        if(ContentUtil.APP_SETTING_THEME.equals("深色")){
            isDark = true;
        }else isDark = false;
        initDefValue();
        initPaint();
    }

    /**
     * txt must not be null, since its size is read at once. For n items dashLineList becomes 0, 1,
     * ..., n-1, n-1, length n+1, and drawBitmaps stops one short of its end so each item is drawn
     * once. An empty list sets ITEM_SIZE to 0 and leaves only -1 in dashLineList, but onDraw skips
     * all drawing for an empty list.
     */
    public void initData(List<DwWeatherHourlyBean.HourlyBean> txt){
        hourlyWeatherList = txt;
        int i=0;
        ITEM_SIZE=txt.size();
        dashLineList=new ArrayList<>();

        for(DwWeatherHourlyBean.HourlyBean data : txt){
            if(i < ITEM_SIZE)
                dashLineList.add(i);
            i++;
        }
        dashLineList.add(ITEM_SIZE-1);
        invalidate();
    }

    /**
     * Worked at one pixel per dp with the default 150 dp height: lowestTempHeight is about 90 and
     * highestTempHeight about 127.5, so the icon top is about (2*127.5 - 90)*0.55 - 5 ≈ 86 px.
     * Text sizes come out as 12.5, 11.875, 10 and 8.125 sp. defWidthPixel uses ITEM_SIZE as it
     * stands at the call, so it follows the list only after initData has run.
     */
    private void initDefValue(){
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        itemWidth = DisplayUtil.dp2px(mContext, 60);
        defWidthPixel = itemWidth * ITEM_SIZE;
        defHeightPixel = DisplayUtil.dp2px(mContext,viewHeight);
        lowestTempHeight = DisplayUtil.dp2px(mContext,viewHeight*12f/20);
        highestTempHeight = DisplayUtil.dp2px(mContext,viewHeight*17f/20);
        bitmapHeight = 2*highestTempHeight - lowestTempHeight;
        bitmapHeight = bitmapHeight*0.55f- DisplayUtil.dp2px(mContext,5);

        bitmapXY = 28f;
        textSize1 = DisplayUtil.sp2px(mContext, viewHeight/12f);
        textSize2 = DisplayUtil.sp2px(mContext, (viewHeight/12f)*19/20);
        textSize3 = DisplayUtil.sp2px(mContext, (viewHeight/12f)*16/20);
        textSize4 = DisplayUtil.sp2px(mContext, (viewHeight/12f)*13/20);

        // onMeasure sets a 20 dp top padding, but onDraw calls this method again, so drawing uses
        // these 10 dp.
        paddingT = DisplayUtil.dp2px(mContext,10);
        paddingL = DisplayUtil.dp2px(mContext,1);
        paddingR = DisplayUtil.dp2px(mContext,1);
    }

    private void initColor(){
        text_color_1 = mContext.getResources().getColor(R.color.color_415369);
        text_color_2 = mContext.getResources().getColor(R.color.color_weather_chart_low);
        text_color_3 = mContext.getResources().getColor(R.color.black);
    }

    /**
     * Called on each draw, so every paint, including textPaint whose alignment, size and colour
     * drawLines changes item by item, starts a frame from these settings.
     */
    private void initPaint(){
        initColor();

        paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        int color = mContext.getResources().getColor(R.color.line_back_dark);
        paint1.setColor(color);
        paint1.setStyle(Paint.Style.FILL);
    // 前折线条线的画笔
        foldLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foldLinePaint.setStyle(Paint.Style.STROKE);
        foldLinePaint.setStrokeWidth(5);
        foldLinePaint.setColor(mContext.getResources().getColor(R.color.blue));

        backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setStrokeWidth(2);
        backPaint.setAntiAlias(true);

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(mContext.getResources().getColor(R.color.white80));
        // Eight-pixel dashes separated by eight-pixel gaps, with the pattern shifted by one pixel.
        DashPathEffect effect = new DashPathEffect(new float[]{8, 8, 8, 8}, 1);
        dashPaint.setPathEffect(effect);
        dashPaint.setStrokeWidth(3);
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize1);
        textPaint.setColor(text_color_1);

        textLinePaint = new TextPaint();
        textLinePaint.setTextSize(DisplayUtil.sp2px(this.getContext(), 12));
        textLinePaint.setAntiAlias(true);
        textLinePaint.setColor(mContext.getResources().getColor(R.color.white));

        textLinePaint2 = new TextPaint();
        textLinePaint2.setTextSize(DisplayUtil.sp2px(this.getContext(), 12));
        textLinePaint2.setAntiAlias(true);
        textLinePaint2.setColor(mContext.getResources().getColor(R.color.orange_alarm));

        baseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        baseLinePaint.setStrokeWidth(3);
        baseLinePaint.setStyle(Paint.Style.STROKE);
        baseLinePaint.setColor(mContext.getResources().getColor(R.color.slategray));

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
    }

    /**
     * mWidth and mHeight change only for the three mode pairs tested; any other combination keeps
     * the previous values, which are zero before the first match. An unspecified width, as inside
     * a horizontal scroller, asks for the full chart: 24 items of 60 dp give 1440 dp plus the two
     * 1 dp side paddings.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        paddingT = DisplayUtil.dp2px(mContext,20);
        paddingL = DisplayUtil.dp2px(mContext,1);
        paddingR = DisplayUtil.dp2px(mContext,1);
        // paddingB only grows: it keeps the larger of its old value and the view's bottom padding.
        paddingB = Math.max(paddingB, getPaddingBottom());

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            // An exact width is still widened by both side paddings.
            mWidth = widthSize + paddingL + paddingR;
            mHeight = heightSize;
        }
        if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.AT_MOST) {
            mWidth = defWidthPixel + paddingL + paddingR;
            mHeight = defHeightPixel + paddingT + paddingB;
        }
        if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.EXACTLY) {
            mWidth = defWidthPixel + paddingL + paddingR;
            mHeight = heightSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }
    /**
     * The measured size; mHeight is also the bottom edge that drawLines uses for the gradient
     * fill, the dashed lines and the text rows.
     */
    private int mWidth, mHeight;
    /**
     * Draw order sets the stacking: the filled curve and text first, the icons over them, then the
     * highlighted temperature label on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initDefValue();
        initPaint();
        if(hourlyWeatherList!=null && hourlyWeatherList.size() != 0){
            drawLines(canvas);
            drawBitmaps(canvas);
            drawTemp(canvas);
        }
    }

    /**
     * 绘制当前项的温度
     * @param canvas
     */
    private void drawTemp(Canvas canvas){
        // Only the item at currentItemIndex gets a label. The curve height uses the raw getTemp
        // value, which must parse as an integer, while the colour test uses the value after any
        // unit conversion.
        for (int i = 0; i < hourlyWeatherList.size(); i++) {
            if(currentItemIndex == i){
                String temp = hourlyWeatherList.get(i).getTemp();
                int ty = (int)(tempHeightPixel(Integer.parseInt(temp))+paddingT);
                int length=itemWidth/4;
                // The label box starts at the scroll-bar x, is a quarter column wide and runs from
                // 14 dp to 3 dp above the curve point, so the text sits just above the line.
                Rect rect = new Rect(getScrollBarX(), ty-DisplayUtil.dip2px(getContext(),14), getScrollBarX()+length, ty-DisplayUtil.dip2px(getContext(),3));
                //文字上下居中
                Paint.FontMetricsInt fontMetrics = textLinePaint.getFontMetricsInt();
                // Subtracting the font's top and bottom from the box's edges and halving places
                // the text's vertical centre on the box's centre line.
                int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                // Left alignment at rect.centerX() means the text begins at the box's middle
                // rather than being centred in it.
                textLinePaint.setTextAlign(Paint.Align.LEFT);
                if(ContentUtil.APP_SETTING_UNIT.equals("hua")){
                    temp=String.valueOf(TransUnitUtil.getF(temp));
                }
                int it = 0;
                // A value that fails to parse stays 0 and so takes the normal colour; 30 or above
                // switches to the second label paint.
                try {
                    it = Integer.parseInt(temp);
                }catch (Exception e){
                }
                if(it >= 30){
                    canvas.drawText(temp+"°", rect.centerX(), baseline, textLinePaint2);
                }else {
                    canvas.drawText(temp+"°", rect.centerX(), baseline , textLinePaint);
                }
            }
        }
    }
    /**
     * 绘制位图
     * @param canvas
     */
    private void drawBitmaps(Canvas canvas){
        float tempY;
        int mso = mScrollX;
        // Each column is tested against the visible window mso..mso+screenWidth; an edge counts as
        // out when it sits on or beyond either window edge. A fully visible column centres its
        // icon, one cut on the left uses the visible part's centre (right + mso)/2, one cut on the
        // right uses (left + screenWidth + mso)/2, and one wider than the window uses the window
        // centre.
        for (int i = 0; i < dashLineList.size()-1; i++) {
            int left = paddingL+itemWidth*dashLineList.get(i);
            int right = paddingL+itemWidth*dashLineList.get(i)+itemWidth;
            boolean isOutOfLeft = false;
            if(left<=mso || left>=screenWidth+mso){
                isOutOfLeft = true;
            }
            boolean isOutOfRight = false;
            if(right<=mso || right>=screenWidth+mso){
                isOutOfRight = true;
            }
            tempY = bitmapHeight;
            float bitmapX = 0;
            if(!isOutOfLeft && !isOutOfRight){
                bitmapX = (left + right)/2f;
            }else if(isOutOfLeft && !isOutOfRight){
                bitmapX = (right + mso)/2f;
            }else if(isOutOfLeft){
                // Both edges are out here: right below the window's right edge means the column
                // lies wholly left of the window, left past it means wholly right, and either is
                // skipped.
                if(right<screenWidth + mso || left>screenWidth + mso)continue;
                else {
                    bitmapX = screenWidth/2f+mso;
                }
            }else {
                bitmapX = (left + screenWidth + mso)/2f;
            }
            String codeStr = hourlyWeatherList.get(dashLineList.get(i)).getIcon();
            // The icon is decoded and resized to 28 dp square on every draw; the resource must be
            // a BitmapDrawable for the cast.
            Bitmap me1 = ((BitmapDrawable)mContext.getResources().getDrawable(IconUtils.getDwIcon(codeStr))).getBitmap();
            Bitmap bitmap = DisplayUtil.bitmapResize(me1, DisplayUtil.dp2px(mContext,bitmapXY), DisplayUtil.dp2px(mContext,bitmapXY));
            // The clamps keep the whole icon inside its own column. Example with 60 px columns, a
            // 28 px icon and mso 30: column 0..60 has its left edge out, so x = (60 + 30)/2 = 45,
            // inside the 14..46 range, and stays. If a column were narrower than the icon, the
            // left clamp, applied last, wins.
            if(bitmapX >= (right - bitmap.getWidth() / 2f)){
                bitmapX = right - bitmap.getWidth() / 2f;
            }
            if(bitmapX <= (left + bitmap.getWidth() / 2f)){
                bitmapX = left + bitmap.getWidth() / 2f;
            }
            drawBitmap(canvas, bitmap, bitmapX, tempY);
        }
    }
    /**
     * x is the icon's horizontal centre and y its top edge.
     */
    private void drawBitmap(Canvas canvas, Bitmap bitmap,float x,float y) {
        canvas.save();
        canvas.drawBitmap(bitmap, x-bitmap.getWidth()/2, y, bitmapPaint);
        canvas.restore();
    }
    /**
     * Builds n+1 points, the extra one repeating the last temperature at the right edge of the
     * last column so the curve spans every column. Example: 24 items of 60 px with 1 px left
     * padding put the points at x = 1, 61, ... 1441.
     */
    private void drawLines(Canvas canvas){
        baseLineHeight = mHeight;
        Path foldLinePath = new Path();

        List<Float> x = new ArrayList<>();
        List<Float> y = new ArrayList<>();

        List<Point> points = new ArrayList<>();

        //逐点计算坐标
        for (int i = 0; i <= hourlyWeatherList.size(); i++) {
            float temp;
            if(i == hourlyWeatherList.size()){
                temp = Integer.parseInt(hourlyWeatherList.get(hourlyWeatherList.size() - 1).getTemp());
            }else {
                temp = Integer.parseInt(hourlyWeatherList.get(i).getTemp());
            }

            float x0 = paddingL + itemWidth * i;
            float y0 = (paddingT+tempHeightPixel(temp));
            // Point stores ints, so the curve runs through truncated coordinates while x and y
            // keep the floats used by the dashed lines.
            points.add(new Point((int) x0, (int) y0));
            x.add(x0);
            y.add(y0);
        }
        /* 当前点、上一点、上上一点及下一点的坐标，用于计算平滑曲线 */
        float rawX = Float.NaN, rawY = Float.NaN;
        float lastX = Float.NaN, lastY = Float.NaN;
        float lasLastX = Float.NaN, lasLastY = Float.NaN;
        float nowPointX, nowPointY, nextPointX = Float.NaN, nextPointY = Float.NaN;

        // For each point the two control points follow the direction through its neighbours: the
        // first is last + (now - lasLast)*0.2 and the second is now - (next - last)*0.2. At the
        // start the missing earlier points fall back to the current one, and at the final point
        // next equals now, flattening both ends. rawX carries the next point forward so it becomes
        // the current one on the next pass.
        for (int i = 0; i <= hourlyWeatherList.size(); i++) {
            if (Float.isNaN(rawX)) {
                nowPointX = points.get(i).x;
                nowPointY = points.get(i).y;
            } else {
                nowPointX = rawX;
                nowPointY = rawY;
            }
            if (Float.isNaN(lastX)) {
                if(i > 0){
                    lastX = points.get(i-1).x;
                    lastY = points.get(i-1).y;
                }else {
                    lastX = nowPointX;
                    lastY = nowPointY;
                }
            }
            if (Float.isNaN(lasLastX)) {
                if (i > 1) {
                    lasLastX = points.get(i - 2).x;
                    lasLastY = points.get(i - 2).y;
                } else {
                    lasLastX = lastX;
                    lasLastY = lastY;
                }
            }
            // True only for the extra final point, whose index equals the list size.
            if (i > hourlyWeatherList.size() - 1) {
                nextPointX = nowPointX;
                nextPointY = nowPointY;
            } else {
                nextPointX = points.get(i + 1).x;
                nextPointY = points.get(i + 1).y;
            }
            if (i == 0) {
                foldLinePath.moveTo(nowPointX, nowPointY);
            } else {
                final float smooth = 0.2f; // 平滑程度
                foldLinePath.cubicTo(lastX + (nowPointX - lasLastX) * smooth,
                        lastY + (nowPointY - lasLastY) * smooth,
                        nowPointX - (nextPointX - lastX) * smooth,
                        nowPointY - (nextPointY - lastY) * smooth,
                        nowPointX,
                        nowPointY);
            }
            lasLastX = lastX;
            lasLastY = lastY;

            lastX = nowPointX;
            lastY = nowPointY;

            rawX = nextPointX;
            rawY = nextPointY;
        }
        // The curve is stroked before the same path is extended into an area below it.
        canvas.drawPath(foldLinePath, foldLinePaint);

        // Running the path down to the bottom-right and bottom-left corners lets the fill close
        // back to the first point, shading everything under the curve.
        foldLinePath.lineTo(mWidth-paddingR , baseLineHeight);
        foldLinePath.lineTo(paddingL , baseLineHeight);
        int[] colors = new int[]{Color.argb(160, 215, 104, 1),Color.argb(60, 250, 189, 117),Color.argb(100, 255, 255, 255),Color.argb(130, 255, 255, 255),Color.argb(130, 255, 255, 255),Color.argb(130, 255, 255, 255)};
        // With null positions the six colours are spread evenly from the top to the bottom of the
        // view.
        LinearGradient linearGradient = new LinearGradient(0,0,0,getHeight(), colors, null, Shader.TileMode.CLAMP); //线性渐变
        backPaint.setShader(linearGradient);//设置渐变色
        // backPaint keeps the default fill style, and this semi-transparent fill is drawn after,
        // and over, the stroked curve.
        canvas.drawPath(foldLinePath, backPaint);
        drawDashLine(x,y,canvas);

        for (int i = 0; i < hourlyWeatherList.size(); i++) {
            float xTmp = paddingL + itemWidth * (i + 0.5f);
            String time = DFDateTimeUtil.long2HHmm(hourlyWeatherList.get(i).getFxTime());
            String rate = hourlyWeatherList.get(i).getPop();
            String text = hourlyWeatherList.get(i).getText();
            String fx = hourlyWeatherList.get(i).getWindDir();
            String fl = hourlyWeatherList.get(i).getWindScale();

            int wd = 0;
            // Empty or "0" values skip the percentage, and an unparseable one counts as 0. Only 50
            // or more is shown, left-aligned from the column centre with its baseline 2 dp above
            // the icon top.
            if(TextUtils.isEmpty(rate) || "0".equals(rate)){
            }else {
                try {
                    wd = Integer.parseInt(rate);
                }catch (Exception e){
                }
                if(wd>=50){
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    textPaint.setColor(text_color_2);
                    textPaint.setTextSize(textSize3);
                    canvas.drawText(rate+"%", xTmp , bitmapHeight-DisplayUtil.dip2px(mContext,2), textPaint);
                }
            }
            // textPaint is shared by all rows, so each row sets its own alignment, colour and size
            // before drawing.
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(text_color_3);

            // Rows stack up from the bottom edge in steps of textSize1: condition text four steps
            // up, wind direction three, wind scale two and time one, each nudged down by a few dp.
            // Strings longer than four characters use the smallest size.
            if(!TextUtils.isEmpty(text)){
                if(text.length()>4){
                    textPaint.setTextSize(textSize4);
                }else {
                    textPaint.setTextSize(textSize2);
                }
                canvas.drawText(text, xTmp , baseLineHeight-4*textSize1+DisplayUtil.dip2px(mContext,5), textPaint);
            }
            textPaint.setColor(text_color_1);
            if(!TextUtils.isEmpty(fx)){
                if(fx.length()>4){
                    textPaint.setTextSize(textSize4);
                }else {
                    textPaint.setTextSize(textSize3);
                }
                canvas.drawText(fx, xTmp , baseLineHeight-3*textSize1+DisplayUtil.dip2px(mContext,6), textPaint);
            }
            textPaint.setTextSize(textSize3);
            canvas.drawText(fl+"级", xTmp , baseLineHeight-2*textSize1+DisplayUtil.dip2px(mContext,6), textPaint);
            textPaint.setTextSize(textSize1);
            textPaint.setColor(text_color_3);
            canvas.drawText(time, xTmp , baseLineHeight-textSize1+DisplayUtil.dip2px(mContext,9), textPaint);
        }
    }

    /**
     * Starts at index 1, so the first curve point gets no line; the rest, including the extra
     * right-edge point, get a dashed line from 3 px below the curve to the bottom edge.
     */
    private void drawDashLine(List<Float> x, List<Float> y, Canvas canvas) {
        if (y == null || y.size() <= 1)
            return;
        for (int i = 1; i < y.size(); i++) {
            canvas.drawLine(x.get(i), y.get(i)+3, x.get(i), baseLineHeight, dashPaint);
        }
    }
    /**
     * Higher temperatures give smaller y, so they sit higher. At one pixel per dp with range
     * 10..20, a temperature of 15 gives ratio 0.5 and y = 150 - (0.5*37.5 + 90) = 41.25; callers
     * add paddingT. Equal range ends divide by zero in float arithmetic, giving infinity or NaN.
     */
    public float tempHeightPixel(float temp){
        float ratio = (temp - lowestTemp) / (highestTemp - lowestTemp);
        return defHeightPixel -
                (ratio * (highestTempHeight - lowestTempHeight) + lowestTempHeight);
    }

    /**
     * Stores the offset without invalidating, so it takes effect on the next draw.
     */
    @Override
    public void update(int scroll) {
        mScrollX = scroll;
    }

    public void setLowestTemp(int lowestTemp) {
        this.lowestTemp = lowestTemp;
    }

    public void setHighestTemp(int highestTemp) {
        this.highestTemp = highestTemp;
    }

    // the current scroll offset
    private int scrollOffset = 0;
    // maximum scroll offset
    private int maxScrollOffset = 0;
    // index of the item at the scroll bar position
    private int currentItemIndex = 0;

    /**
     * The offset is mapped in proportion to maxOffset, and a maxOffset of 0 pins the bar at 0; the
     * new index is drawn at once.
     */
    public void setScrollOffset(int offset, int maxOffset) {
        maxScrollOffset = maxOffset;
        scrollOffset = offset;
        currentItemIndex = calculateItemIndex();
        invalidate();
    }
    // figure out the index of the view (x value) at the center of the scroll bar
    private int calculateItemIndex() {
        int sbX = getScrollBarX();
        int x = paddingL - itemWidth/2;
        for (int i = 0; i < ITEM_SIZE-1; i++) {
            x += itemWidth;
            if (sbX < x) return i;
        }
        return ITEM_SIZE-1;
    }

    /**
     * Scales the offset fraction onto 0..itemWidth*(ITEM_SIZE-1), the left edge of the last column
     * without padding. Multiplying before dividing keeps integer precision: 24 columns of 60 px
     * and offset 500 of 1000 give 1380*500/1000 = 690.
     */
    private int getScrollBarX() {
        // determine the left edge of the scroll bar
        int k = (itemWidth * (ITEM_SIZE-1));
        return maxScrollOffset == 0 ? 0 : k * scrollOffset / maxScrollOffset;
    }
    /**
     * Recolours every pixel to the fixed RGB 49, 139, 248 while keeping its alpha, except that
     * pixels whose red, green and blue each lie above 90 and at most 200 become fully transparent.
     * Pixels are read row by row into pix, matching the width stride createBitmap expects, and the
     * result is ARGB_4444. Each pixel with nonzero alpha also logs that alpha.
     */
    private Bitmap ChangeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int num = 0;
        int[] pix = new int[width*height];
        for (int i = 0; i < bitmap.getHeight(); i++) {
            for (int j = 0; j < bitmap.getWidth(); j++) {
                int or = bitmap.getPixel(j, i);
                int r = Color.red(or);
                int g = Color.green(or);
                int b = Color.blue(or);
                int a = Color.alpha(or);
                if(a>0){
                    DddLog.d("---ChangeBitmap---"+a);
                }
                if(90<r && r<=200 && 90<g && g<=200 && 90<b && b<=200){
                    a = 0;
                }
                pix[num++]=Color.argb(a, 49, 139, 248);
            }
        }
        return Bitmap.createBitmap(pix, width, height, Bitmap.Config.ARGB_4444);
    }
}
