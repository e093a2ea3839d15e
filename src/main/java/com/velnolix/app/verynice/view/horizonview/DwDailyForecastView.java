/*
 * Draws a horizontally scrollable daily forecast chart. It has two smoothed curves for each day's
 * high and low temperatures, each with a gradient fill and dashed drop lines, one recolored
 * weather icon per day, and rows of weather, wind and date text along the bottom. A single
 * temperature label follows a scroll bar. initData stores the list and the temperature ranges that
 * the two y-mapping methods scale against; onDraw then recomputes sizes and paints and runs
 * drawLines, drawBitmaps and drawTemp in that order. update supplies the horizontal scroll that
 * keeps icons on screen, and setScrollOffset picks the labelled day; maxScrollOffset must be
 * non-zero before any draw with data, because getScrollBarX divides by it.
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
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.utils.ContentUtil;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.utils.DisplayUtil;
import com.velnolix.app.verynice.utils.IconUtils;
import com.velnolix.app.verynice.utils.TransUnitUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐日天气预报折线图
 *
 */
public class DwDailyForecastView extends View implements ScrollWatcher {

	private Context mContext;
	private Paint paint1;
	private int defHeightPixel = 0, defWidthPixel = 0; // 控件默认宽高
	private int paddingL = 0, paddingT = 0, paddingR = 0, paddingB = 0;
	private int mWidth, mHeight;
	/**
	 * Static, so every instance shares it; it starts at 15 and initData overwrites it with the
	 * list size, which then sets the default width and the range searched by calculateItemIndex.
	 */
	private static int ITEM_SIZE = 15;
	/**
	 * Column width per day, 60dp.
	 */
	private int itemWidth;
	/**
	 * Horizontal scroll in pixels, set by update and read only by drawBitmaps; update does not
	 * invalidate, so a new value shows from the next draw.
	 */
	private int mScrollX = 0;
	private boolean isDark = false;
	// 恒定值
	private int highestTempHeightMax, lowestTempHeightMax;
	private int highestTempHeightMin, lowestTempHeightMin;
	/**
	 * Ranges found by initData; each always includes 0 because the search starts from 0, e.g.
	 * highs of 20 to 30 give a range of 0 to 30.
	 */
	private int lowestTempMax;
	private int highestTempMax;
	private int lowestTempMin;
	private int highestTempMin;
	/**
	 * Width of the visible window that drawBitmaps keeps icons inside.
	 */
	private int screenWidth;
	/**
	 * Base height in dp from which initDefValue derives the default height, the two curve bands,
	 * the icon row and the text sizes.
	 */
	int viewHeight = 150;
	/**
	 * bitmapHeightMax is the top y of every day icon.
	 */
	float bitmapHeightMax, bitmapHeightMin;
	/**
	 * Side of the square day icon, in dp.
	 */
	float bitmapXY;

	public DwDailyForecastView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DwDailyForecastView(Context context, AttributeSet attrs,
			int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init(context);
	}

	public DwDailyForecastView(Context context) {
		this(context, null);
	}

	public DwDailyForecastView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	private List<DwWeatherDailyBean.DailyBean> dailyWeatherList;
	private Paint foldLinePaint;
	private Paint baseLinePaint;
	private Paint bitmapPaint;
	private float baseLineHeight;

	private void init(Context context) {
		this.mContext = context;
		// isDark follows the app theme setting as read at construction.
		if (ContentUtil.APP_SETTING_THEME.equals("深色")) {
			isDark = true;
		} else {
			isDark = false;
		}
		initDefValue();
		initPaint();
	}

	/**
	 * Stores the list, resets dashLineList to the indices 0..n-1 and finds the extremes of the
	 * highs and of the lows; values that fail to parse are skipped here.
	 */
	public void initData(List<DwWeatherDailyBean.DailyBean> forecast) {
		this.dailyWeatherList = forecast;
		ITEM_SIZE = dailyWeatherList.size();
		dashLineList = new ArrayList<Integer>();
		// Starting from 0 keeps 0 inside both ranges: highs of 20, 25 and 30 give lowestTempMax 0
		// and highestTempMax 30.
		int highestTempMax = 0;
		int lowestTempMax = 0;
		int highestTempMin = 0;
		int lowestTempMin = 0;
		for (int i = 0; i < ITEM_SIZE; i++) {
			dashLineList.add(i);
			DwWeatherDailyBean.DailyBean dailyBean = forecast.get(i);
			try {
				int max = Integer.parseInt(dailyBean.getTempMax());
				if (max > highestTempMax) {
					highestTempMax = max;
				}
				if (max < lowestTempMax) {
					lowestTempMax = max;
				}
			} catch (Exception e) {

			}
			try {
				int min = Integer.parseInt(dailyBean.getTempMin());
				if (min > highestTempMin) {
					highestTempMin = min;
				}
				if (min < lowestTempMin) {
					lowestTempMin = min;
				}
			} catch (Exception e) {

			}
		}
		setHighestTempMax(highestTempMax);
		setLowestTempMax(lowestTempMax);

		setHighestTempMin(highestTempMin);
		setLowestTempMin(lowestTempMin);

		invalidate();
	}

	/**
	 * Runs at construction and again in every onDraw, so defWidthPixel tracks the current
	 * ITEM_SIZE and paddingT returns to 10dp after onMeasure set it to 20dp.
	 */
	private void initDefValue() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		itemWidth = DisplayUtil.dp2px(mContext, 60);
		defWidthPixel = itemWidth * ITEM_SIZE; // 宽度
		defHeightPixel = DisplayUtil.dp2px(mContext, viewHeight); // 高度
		// With viewHeight 150, highs are mapped between 82.5dp and 97.5dp up from defHeightPixel
		// and lows between 52.5dp and 67.5dp, so the high curve always sits above the low one.
		lowestTempHeightMax = DisplayUtil.dp2px(mContext, viewHeight * 11 / 20f);
		highestTempHeightMax = DisplayUtil.dp2px(mContext, viewHeight * 13 / 20f);
		lowestTempHeightMin = DisplayUtil.dp2px(mContext, viewHeight * 7 / 20f);
		highestTempHeightMin = DisplayUtil.dp2px(mContext, viewHeight * 9 / 20f);
		// Worked in dp: (2 × 97.5 − 82.5) × 0.55 − 5 ≈ 56.9, the top y of the icons.
		bitmapHeightMax = ((float) (highestTempHeightMax * 2 - lowestTempHeightMax))
				* 0.55f - DisplayUtil.dp2px(mContext, 5);
		bitmapHeightMin = ((float) (highestTempHeightMin * 2 - lowestTempHeightMin))
				* 0.55f - DisplayUtil.dp2px(mContext, 5);
		bitmapXY = 24f;
		// 12.5 for viewHeight 150, giving text sizes of 12.5, 11.875, 10 and 8.125 sp.
		float dashBitmapHeight = (float) viewHeight / 12;
		textSize1 = DisplayUtil.sp2px(mContext, dashBitmapHeight);
		textSize2 = DisplayUtil.sp2px(mContext, dashBitmapHeight * 19 / 20);
		textSize3 = DisplayUtil.sp2px(mContext, dashBitmapHeight * 16 / 20);
		textSize4 = DisplayUtil.sp2px(mContext, dashBitmapHeight * 13 / 20);
		paddingT = DisplayUtil.dp2px(mContext, 10);
		paddingL = DisplayUtil.dp2px(mContext, 1);
		paddingR = DisplayUtil.dp2px(mContext, 1);
    }

	private int text_color_1;
	private int text_color_2;
	private int text_color_3;

	private void initColor() {
		text_color_1 = mContext.getResources().getColor(R.color.color_415369);
		text_color_2 = mContext.getResources().getColor(
				R.color.color_weather_chart_low);
		text_color_3 = mContext.getResources().getColor(R.color.black);
	}

	private Paint textPaint;
	private Paint backPaint;
	private Paint dashPaint;

	private List<Integer> dashLineList;

	/**
	 * Called at construction and again on each onDraw, so colors and text sizes are reread every
	 * frame.
	 */
	private void initPaint() {
		initColor();
		paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 线的颜色
		paint1.setColor(mContext.getResources().getColor(R.color.line_back_dark));
		paint1.setStyle(Paint.Style.FILL);

		foldLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 画出弯折线
		foldLinePaint.setStyle(Paint.Style.STROKE);
		foldLinePaint.setStrokeWidth(5);
		foldLinePaint.setColor(mContext.getResources().getColor(R.color.blue));

		backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backPaint.setStrokeWidth(2);
		backPaint.setAntiAlias(true);

		dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dashPaint.setColor(mContext.getResources().getColor(R.color.white80));
		// 8px dash and 8px gap, with the pattern started 1px in.
		PathEffect effects = new DashPathEffect(new float[] { 8, 8, 8, 8 }, 1);
		dashPaint.setPathEffect(effects);
		dashPaint.setStrokeWidth(3);
		dashPaint.setAntiAlias(true);
		dashPaint.setStyle(Paint.Style.STROKE);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);// 以x, y为中心，绘制文字
		textPaint.setTextSize(textSize1);
		textPaint.setColor(text_color_1);

		textLinePaint = new TextPaint();
		textLinePaint.setTextSize(DisplayUtil.sp2px(getContext(), 12));
		textLinePaint.setAntiAlias(true);
		textLinePaint.setColor(mContext.getResources().getColor(R.color.black));

		textLinePaint2 = new TextPaint();
		textLinePaint2.setTextSize(DisplayUtil.sp2px(getContext(), 12));
		textLinePaint2.setAntiAlias(true);
		textLinePaint2.setColor(mContext.getResources().getColor(R.color.orange_alarm));

		baseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 底部画基准的线
		baseLinePaint.setStrokeWidth(3);
		baseLinePaint.setStyle(Paint.Style.STROKE);
		baseLinePaint.setColor(mContext.getResources().getColor(R.color.slategray));

		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 过滤
		bitmapPaint.setFilterBitmap(true);
		// 防抖动
		bitmapPaint.setDither(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		paddingT = DisplayUtil.dp2px(mContext, 20);
		paddingL = DisplayUtil.dp2px(mContext, 1);
		paddingR = DisplayUtil.dp2px(mContext, 1);
		// Keeps the largest bottom padding seen so far.
		paddingB = Math.max(paddingB, getPaddingBottom());
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		int width;
		int height;
		if (widthSpecMode == MeasureSpec.EXACTLY
				&& heightSpecMode == MeasureSpec.EXACTLY) {// 精确大小
			width = widthSpecSize + paddingL + paddingR;
			height = heightSpecSize;
			mWidth = width;
			mHeight = height;
		}
		if (widthSpecMode == MeasureSpec.UNSPECIFIED
				&& heightSpecMode == MeasureSpec.AT_MOST) {// wrap_content
			// Width unspecified, as inside a horizontal scroller: 60dp per item plus side padding,
			// e.g. 7 items give 420dp + 2dp; height is 150dp plus 20dp top padding plus bottom
			// padding.
			width = defWidthPixel + paddingL + paddingR;
			height = defHeightPixel + paddingT + paddingB;
			mWidth = width;
			mHeight = height;
		}
		if (widthSpecMode == MeasureSpec.UNSPECIFIED
				&& heightSpecMode == MeasureSpec.EXACTLY) {
			mWidth = defWidthPixel + paddingL + paddingR;
			mHeight = heightSpecSize;
		}
		setMeasuredDimension(mWidth, mHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		initDefValue();
		initPaint();
		if (dailyWeatherList != null && dailyWeatherList.size() != 0) {
			drawLines(canvas);
			drawBitmaps(canvas);
			drawTemp(canvas);
		}
	}

	private int currentItemIndex = 0;
	private TextPaint textLinePaint;
	private TextPaint textLinePaint2;
	private int textSize1, textSize2, textSize3, textSize4;

	/**
	 * Draws one label, for currentItemIndex only, placed over the high curve at the scroll bar's x
	 * rather than at the day's own point.
	 */
	private void drawTemp(Canvas canvas) {
		for (int i = 0; i < dailyWeatherList.size(); i++) {
			if (currentItemIndex == i) {
				String temp = dailyWeatherList.get(i).getTempMax();
				// The height uses the raw value before any unit conversion, and the value must
				// parse as an integer.
				int y = (int) (tempMaxHeightPixel(Integer.parseInt(temp)) + paddingT);
				int w = itemWidth / 4;
				// Box itemWidth/4 wide, spanning from 14dp to 3dp above the curve y.
				Rect rect = new Rect(getScrollBarX(), y
						- DisplayUtil.dip2px(getContext(), 14),
						getScrollBarX() + w,
						y - DisplayUtil.dip2px(getContext(), 3));
				Paint.FontMetricsInt fontMetrics = textLinePaint
						.getFontMetricsInt();
				// Centers the text vertically in the box using the font's top and bottom metrics.
				int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
				// With left alignment the text starts at the box center rather than being centered
				// on it.
				textLinePaint.setTextAlign(Paint.Align.LEFT);
				if (ContentUtil.APP_SETTING_UNIT.equals("hua")) {
					temp = String.valueOf(TransUnitUtil.getF(temp));
				}
				// The 30 threshold applies to the displayed value, after any Fahrenheit
				// conversion; text that does not parse as an integer leaves res at 0 and uses the
				// normal paint.
				int res = 0;
				try {
					res = Integer.parseInt(temp);
				} catch (Exception e) {

				}
				if (res >= 30) {
					canvas.drawText(temp + "°", (float) rect.centerX(), baseline,
							textLinePaint2);
				} else {
					canvas.drawText(temp + "°", (float) rect.centerX(), baseline,
							textLinePaint);
				}
			}
		}
	}

	/**
	 * Places one icon per day inside the part of that day's column currently on screen, the window
	 * being mScrollX to mScrollX + screenWidth.
	 */
	private void drawBitmaps(Canvas canvas) {
		int scrollX = mScrollX;
		for (int i = 0; i < dashLineList.size(); i++) {
			float bitmapX = 0;
			int left = itemWidth * dashLineList.get(i) + paddingL;
			int right = left + itemWidth;
			boolean leftExits = left > scrollX
					&& left < (screenWidth + scrollX);
			boolean rightExits = right > scrollX
					&& right < (screenWidth + scrollX);
			// Both edges on screen gives the column center; only the right edge gives the middle
			// of the visible part; neither edge means the column is off screen (skipped) or wider
			// than the screen (screen center); only the left edge gives the middle from left to
			// the screen edge. Example: scrollX 30, left 0, right 60 gives (30 + 60) / 2 = 45.
			if (leftExits && rightExits) {
				bitmapX = (float) (left + right) / 2;
			} else if (!leftExits && rightExits) {
				bitmapX = (float) (scrollX + right) / 2;
			} else if (!leftExits) {
				if (right < screenWidth + scrollX || left > screenWidth
						+ scrollX) {
					continue;
				}
				bitmapX = (float) screenWidth / 2 + scrollX;
			} else {
				bitmapX = (float) (scrollX + left + screenWidth) / 2;
			}
			String iconDay = dailyWeatherList.get(dashLineList.get(i)).getIconDay();
			// The icon resource must be a BitmapDrawable, or the cast throws.
			Bitmap bitmap = ((BitmapDrawable) mContext.getResources()
					.getDrawable(IconUtils.getDwIcon(iconDay)))
					.getBitmap();
			bitmap = DisplayUtil.bitmapResize(bitmap,
					DisplayUtil.dp2px(mContext, bitmapXY),
					DisplayUtil.dp2px(mContext, bitmapXY));// 注意单位的变换
			// Clamps keep the whole icon inside its column: with a 24px icon the center stays
			// between left + 12 and right − 12, so 45 with right 60 stays 45.
			if (bitmapX >= (float) right - (float) bitmap.getWidth() / 2) {
				bitmapX = right - (float) bitmap.getWidth() / 2;
			}
			if (bitmapX <= left + (float) bitmap.getWidth() / 2) {
				bitmapX = left + (float) bitmap.getWidth() / 2;
			}
			drawBitmap(canvas, bitmap, bitmapX, bitmapHeightMax);
		}
	}

	/**
	 * Recolors the icon, then draws it centered on x, using integer half-width, with its top at y.
	 */
	private void drawBitmap(Canvas canvas, Bitmap resBitmap, float x, float y) {
		Bitmap bitmap = ChangeBitmap(resBitmap);
		canvas.save();
		canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y, bitmapPaint);
		canvas.restore();
	}

	/**
	 * Builds n+1 points per curve at column boundaries paddingL + i × itemWidth, the last
	 * repeating the final day so the curve reaches the right edge; 7 days at 60px give x = 0, 60,
	 * …, 420 plus paddingL.
	 */
	private void drawLines(Canvas canvas) {
		// Fills and dashed lines reach down to the full measured height.
		baseLineHeight = mHeight;
		Path foldPath1 = new Path();
		Path foldPath2 = new Path();
		List<Float> listX = new ArrayList<Float>();
		List<Float> listMaxY = new ArrayList<Float>();
		List<Float> listMinY = new ArrayList<Float>();
		List<Point> listMaxPoint = new ArrayList<>();
		List<Point> listMinPoint = new ArrayList<>();
		for (int i = 0; i <= dailyWeatherList.size(); i++) {
			int tempMax;
			int tempMin;
			if (i == dailyWeatherList.size()) {
				// Parsing here has no guard: every tempMax and tempMin must be an integer string,
				// or onDraw throws.
				tempMax = Integer.parseInt(dailyWeatherList.get(i - 1)
						.getTempMax());
				tempMin = Integer.parseInt(dailyWeatherList.get(i - 1)
						.getTempMin());
			} else {
				tempMax = Integer.parseInt(dailyWeatherList.get(i)
						.getTempMax());
				tempMin = Integer.parseInt(dailyWeatherList.get(i)
						.getTempMin());
			}
			float startX = (float) paddingL + (float) (i) * (float) itemWidth;
			float startMaxY = tempMaxHeightPixel(tempMax) + paddingT;
			listMaxPoint.add(new Point((int) startX, (int) startMaxY));
			float startMinY = tempMinHeightPixel(tempMin) + paddingT;
			listMinPoint.add(new Point((int) startX, (int) startMinY));
			listX.add(startX);
			listMaxY.add(startMaxY);
			listMinY.add(startMinY);
		}
		foldPath1 = getPathByList(listMaxPoint);
		foldPath2 = getPathByList(listMinPoint);
		// Each open curve is stroked first; the two lineTo calls then close it along the bottom so
		// the same path can be filled without the stroke tracing the sides and base.
		canvas.drawPath(foldPath1, foldLinePaint);
		foldPath1.lineTo(mWidth - paddingR, baseLineHeight);
		foldPath1.lineTo(paddingL, baseLineHeight);// 终点点（x,y）
		canvas.drawPath(foldPath2, foldLinePaint);
		foldPath2.lineTo(mWidth - paddingR, baseLineHeight);
		foldPath2.lineTo(paddingL, baseLineHeight);
		int[] mColorValues = new int[6];
		mColorValues[0] = Color.argb(200, 215, 104, 1);
		mColorValues[1] = Color.argb(60, 250, 189, 117);
		mColorValues[2] = Color.argb(200, 255, 255, 255);
		mColorValues[3] = Color.argb(250, 255, 255, 255);
		mColorValues[4] = Color.argb(250, 255, 255, 255);
		mColorValues[5] = Color.argb(250, 255, 255, 255);

		// Null positions spread the six colors evenly from y 0 to the view height, from
		// translucent orange at the top to near-opaque white.
		LinearGradient mShader = new LinearGradient(0, 0, 0, getHeight(),
				mColorValues, null, Shader.TileMode.CLAMP);
		backPaint.setShader(mShader);
		// backPaint keeps the default fill style, so these fill the area under each curve, the
		// low-curve area painted over the high-curve one.
		canvas.drawPath(foldPath1, backPaint);
		canvas.drawPath(foldPath2, backPaint);
		// Drops start from the second point, so the left edge gets none while every inner boundary
		// and the right edge do.
		drawDashLine(listX, listMaxY, canvas);
		drawDashLine(listX, listMinY, canvas);
		for (int i = 0; i < dailyWeatherList.size(); i++) {
			// Text is centered in each column, halfway between two curve points.
			float x = itemWidth * (i + 0.5f) + paddingL;
			String hourText = DFDateTimeUtil.long2HHmm(dailyWeatherList.get(i)
					.getFxDate());
			String textDay = dailyWeatherList.get(i).getTextDay();
			String windDirDay = dailyWeatherList.get(i).getWindDirDay();
			String windScaleDay = dailyWeatherList.get(i).getWindScaleDay();
			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setColor(text_color_3);
			if (!TextUtils.isEmpty(textDay)) {
				// Strings longer than 4 characters drop to the smallest size, textSize4.
				if (textDay.length() > 4) {
					textPaint.setTextSize(textSize4);
				} else {
					textPaint.setTextSize(textSize2);
				}
				// Four rows stacked up from the bottom at 4, 3, 2 and 1 times textSize1, each
				// nudged down by a few dp.
				canvas.drawText(textDay, x, baseLineHeight - textSize1 * 4
						+ DisplayUtil.dip2px(mContext, 3), textPaint);
			}
			textPaint.setColor(text_color_1);
			if (!TextUtils.isEmpty(windDirDay)) {
				if (windDirDay.length() > 4) {
					textPaint.setTextSize(textSize4);
				} else {
					textPaint.setTextSize(textSize3);
				}
				canvas.drawText(windDirDay, x, baseLineHeight - textSize1 * 3
						+ DisplayUtil.dip2px(mContext, 5), textPaint);
			}
			textPaint.setTextSize(textSize3);

			canvas.drawText(windScaleDay + "级", x,
							baseLineHeight - textSize1 * 2
									+ DisplayUtil.dip2px(mContext, 6),
							textPaint);

			textPaint.setTextSize(textSize1);
			textPaint.setColor(text_color_3);
			canvas.drawText(hourText, x, baseLineHeight - textSize1
					+ DisplayUtil.dip2px(mContext, 9), textPaint);
		}

	}

	/**
	 * Smooths the points with cubic segments whose control points follow the neighbours' slope
	 * scaled by 0.2; the list must hold dailyWeatherList.size() + 1 points, as drawLines supplies.
	 */
	private Path getPathByList(List<Point> listMaxPoint) {
		Path path = new Path();
		// x1,y1为当前数据点，x0,y0为上一个数据点，x2,y2为再上一个数据点，x3,y3为下一个数据点
		float x0 = Float.NaN, x1 = Float.NaN, x2 = Float.NaN, y0 = Float.NaN, y1 = Float.NaN, y2 = Float.NaN;
		for (int i = 0; i <= dailyWeatherList.size(); i++) {

			// These NaN checks only fire on the first pass; afterwards the values roll forward at
			// the loop's end, so each later point is read once, as the next point.
			if (Float.isNaN(x1)) {
				Point point = listMaxPoint.get(i);
				x1 = point.x;
				y1 = point.y;
			}
			if (Float.isNaN(x0)) {
				x0 = i > 0 ? listMaxPoint.get(i - 1).x : x1;
				y0 = i > 0 ? listMaxPoint.get(i - 1).y : y1;
			}
			if (Float.isNaN(x2)) {
				if (i > 1) {
					Point point = listMaxPoint.get(i - 2);
					x2 = point.x;
					y2 = point.y;
				} else {
					x2 = x0;
					y2 = y0;
				}

			}
			// At the last point there is no next one, so the current point stands in.
			float x3 = i <= dailyWeatherList.size() - 1 ? listMaxPoint.get(i + 1).x : x1;
			float y3 = i <= dailyWeatherList.size() - 1 ? listMaxPoint.get(i + 1).y : y1;
			// Example: A(0,50), B(60,70), C(120,60); at B the control points are A + (B − A) × 0.2
			// = (12,54) and B − (C − A) × 0.2 = (36,68).
			if (i == 0) {
				// moveTo表示起点
				path.moveTo(x1, y1);
			} else {
				// 三次贝塞尔曲线画法
				path.cubicTo(x0 + (x1 - x2) * 0.2f, y0 + (y1 - y2) * 0.2f, x1
						- (x3 - x0) * 0.2f, y1 - (y3 - y0) * 0.2f, x1, y1);
			}
			x2 = x0;
			y2 = y0;
			x0 = x1;
			y0 = y1;
			x1 = x3;
			y1 = y3;
		}
		return path;
	}

	private void drawDashLine(List<Float> listX, List<Float> listY, Canvas canvas) {
		if (listY == null || listY.size() <= 1) {
			return;
		}
		for (int i = 1; i < listY.size(); i++) {
			// Starts 3px below each point, just past half the 5px curve stroke.
			canvas.drawLine(listX.get(i), listY.get(i) + 3f,
					listX.get(i), baseLineHeight, dashPaint);
		}
	}

	@Override
	public void update(int scrollX) {
		mScrollX = scrollX;
	}

	/**
	 * 获取最高温度y
	 */
	public float tempMaxHeightPixel(float temp) {
		return defHeightPixel
				- (lowestTempHeightMax + ((temp - (float) lowestTempMax) / ((float) highestTempMax - lowestTempMax))
						* (float) (highestTempHeightMax - lowestTempHeightMax));
	}

	/**
	 * 设置最低温温度
	 */
	public void setLowestTempMax(int h) {
		lowestTempMax = h;
	}

	/**
	 * 设置最高温度
	 */
	public void setHighestTempMax(int l) {
		highestTempMax = l;
	}

	/**
	 * 获取最低温度y
	 */
	public float tempMinHeightPixel(float temp) {
		return defHeightPixel
				- (lowestTempHeightMin + ((temp - (float) lowestTempMin) / ((float) highestTempMin - lowestTempMin))
						* (float) (highestTempHeightMin - lowestTempHeightMin));
	}

	/**
	 * 设置最低温温度
	 */
	public void setLowestTempMin(int h) {
		lowestTempMin = h;
	}

	/**
	 * 设置最高温度
	 */
	public void setHighestTempMin(int l) {
		highestTempMin = l;
	}

	private int maxScrollOffset = 0;
	private int scrollOffset = 0;

	/**
	 * Stores the offset and its maximum, recomputes which day the bar is over and redraws.
	 */
	public void setScrollOffset(int scrollOffset, int maxScrollOffset) {
		this.maxScrollOffset = maxScrollOffset;
		this.scrollOffset = scrollOffset;
		this.currentItemIndex = calculateItemIndex();
		this.invalidate();
	}

	/**
	 * 计算当前滑动条落在的item
	 */
	private int calculateItemIndex() {
		int scrollBarX = getScrollBarX();
		int start = paddingL - itemWidth / 2;
		for (int i = 0; i < ITEM_SIZE - 1; i++) {
			start += itemWidth;
			if (scrollBarX < start) {
				return i;
			}
		}
		return ITEM_SIZE - 1;
	}

	private int getScrollBarX() {
		// Maps 0..maxScrollOffset linearly onto 0..(n − 1) × itemWidth in integer arithmetic, e.g.
		// 6 × 60 × 150 / 300 = 180.
		return (ITEM_SIZE - 1) * itemWidth * scrollOffset / maxScrollOffset;
	}

	/**
	 * Every pixel becomes one blue with its own alpha, except mid-range greys, which become fully
	 * transparent: (128,128,128) vanishes, while opaque white becomes opaque (49,139,248).
	 */
	private Bitmap ChangeBitmap(Bitmap smImg) {
		int[] rgb = new int[smImg.getWidth() * smImg.getHeight()]; // 按图片像素数分配颜色数组
		int m = 0;
		for (int i = 0; i < smImg.getHeight(); i++) {
			for (int j = 0; j < smImg.getWidth(); j++) {
				int color = smImg.getPixel(j, i); // 获取当前像素点的颜色
				int r = Color.red(color); // 获取红色颜色
				int g = Color.green(color); // 获取绿色
				int b = Color.blue(color); // 获取蓝色
				int a = Color.alpha(color); // 获取透明度

				int w = 0; // 新替换的透明度
				// 灰色像素设为透明
				if (r > 90 && r <= 200
						&& g > 90 && g <= 200
						&& b > 90 && b <= 200) {
					a = w;
				}
				rgb[m] = Color.argb(a, 49, 139, 248); // 将像素颜色替换为蓝色，保留透明度
				m++;
			}
		}
		return Bitmap.createBitmap(rgb, smImg.getWidth(), smImg.getHeight(),
				Bitmap.Config.ARGB_4444); // 将颜色数组重组成图片
	}
}
