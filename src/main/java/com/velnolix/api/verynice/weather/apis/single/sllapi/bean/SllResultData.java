/*
 * Parses one weather response string into the app's shared beans for current conditions, daily
 * forecast, hourly forecast, warnings and air quality. The constructor keeps only the text between
 * the first "(" and the last ")" and parses it once into firstJson. Each getter then reads its own
 * top-level key from that object without changing it, so the getters can be called in any order
 * and any number of times. Every getter returns null when parsing failed or its section is absent,
 * and the now and daily getters also return null on any exception while mapping.
 */
package com.velnolix.api.verynice.weather.apis.single.sllapi.bean;

import android.text.TextUtils;

import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;
import com.velnolix.api.verynice.weather.util.DaDateTimeUtil;
import com.velnolix.api.verynice.weather.util.DaIconUtils;
import com.velnolix.log.DddLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SllResultData {

    /**
     * Raw response text, stored before any parsing is attempted.
     */
    public String result;
    /**
     * Parsed root object. It stays null if the constructor could not extract or parse the payload,
     * and every getter checks it first.
     */
    public JSONObject firstJson;

    public SllResultData(String result) {
        this.result = result;
        try {
            // Keeps the text between the first "(" and the last ")", so "cb({\"a\":1})" gives
            // "{\"a\":1}". Without parentheses, lastIndexOf returns -1 and substring throws, which
            // leaves firstJson null; a null result also lands in the catch.
            String json = result.substring(result.indexOf("(") + 1, result.lastIndexOf(")"));
            firstJson = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DwWeatherNowBean getWeatherNowBean() {
        DddLog.e("---firstJson" + firstJson);
        if (firstJson == null) {
            return null;
        }
        JSONObject nowJson = firstJson.optJSONObject("realtime");
        if (nowJson != null) {
            try {
                DwWeatherNowBean dwWeatherNowBean = new DwWeatherNowBean();

                // "weather" and "wind" are read without null checks. If either is missing, the
                // resulting exception is caught below and the method returns null instead of a
                // partly filled bean.
                JSONObject weatherJson = nowJson.optJSONObject("weather");
                dwWeatherNowBean.setText(weatherJson.optString("info"));
                String oldIcon = weatherJson.optString("img");
                // Source icon codes go through DaIconUtils.code2code before they are stored, as in
                // every getter here that sets an icon.
                dwWeatherNowBean.setIcon(DaIconUtils.code2code(oldIcon));
                dwWeatherNowBean.setTemp(weatherJson.optString("temperature"));
                dwWeatherNowBean.setSd(weatherJson.optString("humidity"));

                JSONObject windJson = nowJson.optJSONObject("wind");
                dwWeatherNowBean.setWindDir(windJson.optString("direct"));
                dwWeatherNowBean.setWindScale(windJson.optString("power"));
                dwWeatherNowBean.setWindSpeed(windJson.optString("windspeed"));

                dwWeatherNowBean.setDqy(nowJson.optString("pressure"));
                // A missing or empty "mslp" becomes "0", because optString returns "" for absent
                // keys, so Jsl is never empty.
                String jsl = nowJson.optString("mslp");
                if (TextUtils.isEmpty(jsl))jsl = "0";
                dwWeatherNowBean.setJsl(jsl);
                return dwWeatherNowBean;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public DwWeatherDailyBean getWeatherDailyBean() {
        if (firstJson == null) {
            return null;
        }

        JSONArray weatherJson = firstJson.optJSONArray("weather");
        // Needs at least two entries because the loop starts at index 1, and element 0 is never
        // mapped.
        if (weatherJson == null || weatherJson.length() <= 1) {
            return null;
        }
        try {
            DwWeatherDailyBean dwWeatherDailyBean = new DwWeatherDailyBean();
            List<DwWeatherDailyBean.DailyBean> dailyList = new ArrayList<>();
            // Dates parse as local midnight in the default time zone. A malformed date throws
            // ParseException, which is caught below, and then the whole daily result is null.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 1; i < weatherJson.length(); i++) {
                JSONObject item = weatherJson.optJSONObject(i);
                DwWeatherDailyBean.DailyBean dailyBean = new DwWeatherDailyBean.DailyBean();
                dailyBean.setFxDate(simpleDateFormat.parse(item.optString("date")).getTime());
                dailyBean.setAqi(item.optString("aqi"));

                JSONObject infoJson = item.optJSONObject("info");
                DddLog.e(infoJson.toString());
                JSONArray dayStr = infoJson.optJSONArray("day");
                JSONArray nightStr = infoJson.optJSONArray("night");
                // Day array layout: 0 icon code, 1 text, 2 maximum temperature, 3 wind direction,
                // 4 wind scale, 5 sunrise. A shorter array is skipped and leaves those fields
                // unset.
                if (dayStr.length() >= 6) {
                    String oldIcon = dayStr.getString(0);
                    String icon = DaIconUtils.code2code(oldIcon);
                    dailyBean.setTextDay(dayStr.getString(1));
                    dailyBean.setIconDay(icon);
                    dailyBean.setTempMax(dayStr.getString(2));
                    dailyBean.setWindDirDay(dayStr.getString(3));
                    dailyBean.setWindScaleDay(dayStr.getString(4));
                    dailyBean.setSunrise(dayStr.getString(5));
                }
                // The night array uses the same positions, with minimum temperature at 2 and
                // sunset at 5.
                if (nightStr.length() >= 6) {
                    String oldIcon = nightStr.getString(0);
                    String icon = DaIconUtils.code2code(oldIcon);
                    dailyBean.setTextNight(nightStr.getString(1));
                    dailyBean.setIconNight(icon);
                    dailyBean.setTempMin(nightStr.getString(2));
                    dailyBean.setWindDirNight(nightStr.getString(3));
                    dailyBean.setWindScaleNight(nightStr.getString(4));
                    dailyBean.setSunset(nightStr.getString(5));
                }
                // Combined text: when day and night text are equal it appears once, otherwise the
                // two are joined with "转", so day "A" and night "B" give "A转B".
                dailyBean.setWeatherText(dailyBean.getTextDay().equals(dailyBean.getTextNight())
                        ? dailyBean.getTextDay() : dailyBean.getTextDay() + "转" + dailyBean.getTextNight());
                // The weekday is derived from the parsed fxDate, so it follows the date string
                // rather than the position in the array.
                dailyBean.setWeek(DaDateTimeUtil.getWeek(dailyBean.getFxDate()));
                dailyList.add(dailyBean);
            }
            dwWeatherDailyBean.setDaily(dailyList);
            return dwWeatherDailyBean;

        } catch (Exception e) {
            return null;
        }
    }

    public DwWeatherHourlyBean getWeatherHourlyBean() {
        if (firstJson == null) {
            return null;
        }
        JSONArray weatherJson = firstJson.optJSONArray("hourly_forecast");
        if (weatherJson == null || weatherJson.length() <= 0) {
            return null;
        }

        DwWeatherHourlyBean weatherHourlyBean = new DwWeatherHourlyBean();
        List<DwWeatherHourlyBean.HourlyBean> hourlyList = new ArrayList<>();
        // dayOffset counts the midnights crossed so far. lastHour starts at -1, so the first entry
        // can never trigger a rollover.
        int dayOffset = 0;
        int lastHour = -1;
        for (int i = 0; i < weatherJson.length(); i++) {
            JSONObject item = weatherJson.optJSONObject(i);
            DwWeatherHourlyBean.HourlyBean hourlyBean = new DwWeatherHourlyBean.HourlyBean();
            Date date = new Date();
            // The source hour is shifted forward by one, with 23 wrapping to 0 and 24 to 1: 22
            // becomes 23 and 23 becomes 0. A missing "hour" reads as 0 and becomes 1.
            int hour = item.optInt("hour");
            if (hour == 23) hour = 0;
            else if (hour == 24) hour = 1;
            else hour += 1;

            // A shifted hour lower than the previous one means a new day has begun. For source
            // hours 21, 22, 23 the shifted values 22, 23, 0 raise dayOffset to 1 on the third
            // entry, which is then dated tomorrow.
            if (hour < lastHour) dayOffset++;
            lastHour = hour;
            // The date starts from the current moment, and setDate normalises overflow, so adding
            // days past a month end rolls into the next month. Only hours and minutes are reset,
            // so seconds and milliseconds keep their current values.
            date.setDate(date.getDate() + dayOffset);
            date.setHours(hour);
            date.setMinutes(0);

            hourlyBean.setFxTime(date.getTime());
            hourlyBean.setText(item.optString("info"));
            hourlyBean.setTemp(item.optString("temperature"));
            hourlyBean.setIcon(DaIconUtils.code2code(item.optString("img")));
            hourlyBean.setWindDir(item.optString("wind_direct"));
            hourlyBean.setWindScale(item.optString("wind_speed"));
            hourlyList.add(hourlyBean);
        }
        weatherHourlyBean.setHourly(hourlyList);
        return weatherHourlyBean;
    }

    public DwWeatherWarningBean getWeatherWarningBean() {
        if (firstJson == null) {
            return null;
        }
        JSONArray weatherJson = firstJson.optJSONArray("alert");
        // An absent "alert" array yields null, while a present but empty array yields a bean with
        // an empty warning list.
        if (weatherJson == null) {
            return null;
        }

        DwWeatherWarningBean weatherWarningBean = new DwWeatherWarningBean();
        List<DwWeatherWarningBean.WarningBeanBase> warningList = new ArrayList<>();

        if (weatherJson.length() > 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (int i = 0; i < weatherJson.length(); i++) {
                JSONObject item = weatherJson.optJSONObject(i);
                DwWeatherWarningBean.WarningBeanBase warningBeanBase = new DwWeatherWarningBean.WarningBeanBase();
                // "alarmTp1" supplies both the title and the type name; "alarmTp2" becomes the
                // level and "alarmPic1" the type.
                warningBeanBase.setTitle(item.optString("alarmTp1"));
                warningBeanBase.setText(item.optString("content"));
                try {
                    // An unparsable pubTime is only logged. The entry is still added, with its
                    // publish time left unset.
                    warningBeanBase.setPubTime(simpleDateFormat.parse(item.optString("pubTime")).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                warningBeanBase.setLevel(item.optString("alarmTp2"));
                warningBeanBase.setType(item.optString("alarmPic1"));
                warningBeanBase.setTypeName(item.optString("alarmTp1"));
                warningList.add(warningBeanBase);
            }
        }

        weatherWarningBean.setWarningList(warningList);
        return weatherWarningBean;
    }

    public DwWeatherAirNowBean getWeatherAirNowBean() {
        if (firstJson == null) {
            return null;
        }
        // Every pollutant field is copied as a string, and absent keys give empty strings rather
        // than null. This getter has no try block, unlike the now and daily getters.
        JSONObject nowJson = firstJson.optJSONObject("pm25");
        if (nowJson != null) {
            DwWeatherAirNowBean dwWeatherAirNowBean = new DwWeatherAirNowBean();
            DwWeatherAirNowBean.NowBean nowBean = new DwWeatherAirNowBean.NowBean();
            nowBean.setAqi(nowJson.optString("aqi"));
            nowBean.setCategory(nowJson.optString("quality"));
            nowBean.setPm10(nowJson.optString("pm10"));
            nowBean.setSo2(nowJson.optString("so2"));
            nowBean.setPm2p5(nowJson.optString("pm25"));
            nowBean.setO3(nowJson.optString("o3"));
            nowBean.setCo(nowJson.optString("co"));
            nowBean.setNo2(nowJson.optString("no2"));
            dwWeatherAirNowBean.setNow(nowBean);
            return dwWeatherAirNowBean;
        }
        return null;
    }


}
