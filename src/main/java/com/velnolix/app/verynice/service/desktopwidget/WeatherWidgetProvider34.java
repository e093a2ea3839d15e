/*
 * Renders each instance of the larger calendar-and-weather widget from weather_appwidget34. Per id
 * it shows year and month, today's day number, the lunar date followed by the weekday, and the
 * cached current weather when present. It also sets a rounded background and a tap that opens
 * MainActivity, then pushes the views through AppWidgetManager.
 */
package com.velnolix.app.verynice.service.desktopwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.utils.ImageUtil;
import com.velnolix.calendarview.LunarCalendar;
import com.velnolix.calendarview.LunarUtil;
import com.velnolix.log.DddLog;

import java.util.List;

import org.joda.time.DateTime;

public class WeatherWidgetProvider34 extends WeatherWidgetProviderBase {
    @Override
    public void updateAppWidgetData(Context context, AppWidgetManager appWidgetManager, List<Integer> ids) {
        DddLog.e(TAG + "---updateAllAppWidgets 1");
        // The date, lunar values and views are rebuilt for every widget id in the list.
        for (int showData : ids) {
            DddLog.e(TAG + "---updateAllAppWidgets 3---showData:" + showData);
            RemoteViews rv;
            rv = new RemoteViews(context.getPackageName(), R.layout.weather_appwidget34);
            DateTime now = new DateTime();
            int nowYear = now.getYear();
            int nowMonth = now.getMonthOfYear();
            int nowDay = now.getDayOfMonth();
            // This padded full date, such as 03月07日 after the year, is only used to derive the
            // weekday through DFDateTimeUtil.getWeek.
            String date = nowYear + "年" + (nowMonth < 10 ? "0" + nowMonth : nowMonth) + "月" + (nowDay < 10 ? "0" + nowDay : nowDay) + "日";
            // Year and padded month for the header, for example the year followed by 03月.
            String month = nowYear + "年" + (nowMonth < 10 ? "0" + nowMonth : nowMonth) + "月";
            String day = (nowMonth < 10 ? "0" + nowMonth : nowMonth) + "" + (nowDay < 10 ? "0" + nowDay : nowDay);
            String week = DFDateTimeUtil.getWeek(date, DFDateTimeUtil.sdf_yyyyMMdd_CN);

            // Initialises LunarCalendar before numToChineseDay and numToChineseMonth are called.
            LunarCalendar.init(context);
            int[] ints = LunarUtil.solarToLunar(nowYear, nowMonth, nowDay);
            String lunarDay = LunarCalendar.numToChineseDay(ints[1], ints[2]);//初八
            String lunarMonth = LunarCalendar.numToChineseMonth(ints[1], ints[3]);//五月


            rv.setTextViewText(R.id.tv_calendar, month);
            // Unlike the header, the day number here is not padded, so day 7 shows as 7.
            rv.setTextViewText(R.id.tv_week, nowDay+"");
            // The lunar month and day are followed by two spaces and the weekday on one line.
            rv.setTextViewText(R.id.tv_lunar, lunarMonth + lunarDay+"  "+week);

            // Weather text is only set once WeatherWidgetService has stored a bean in the base
            // class.
            if (getWeatherNowBean() != null) {
                rv.setTextViewText(R.id.tv_weather, getWeatherNowBean().getText() + " " + getWeatherNowBean().getTemp() + "℃");
            }
            Bitmap roundCornerBitmap = ImageUtil.setRoundCornerBitmap(context, R.mipmap.bg_widget_rq_bs, 30);
            rv.setImageViewBitmap(R.id.iv_bg, roundCornerBitmap);

            try {
                // If MainActivity cannot be loaded, the widget is still pushed, just without a
                // click target.
                Class<?> clz = Class.forName("com.velnolix.app.verynice.view.activity.MainActivity");
                PendingIntent pendIntent;
                Intent intent;
                intent = new Intent(context, clz);
                pendIntent = PendingIntent.getActivity(context, 0, intent, 0);
                rv.setOnClickPendingIntent(R.id.widget_main_layout, pendIntent);//整个控件点击
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // Sends the finished views to this widget id.
            appWidgetManager.updateAppWidget(showData, rv);
        }
    }
}
