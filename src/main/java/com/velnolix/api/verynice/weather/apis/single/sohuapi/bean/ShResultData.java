/*
 * Wraps one JSON response string and maps its data object onto the app's now, daily and hourly
 * weather beans. The constructor parses the text once and keeps the data object. Every getter
 * returns null when that object is absent or has no current block, so a response without current
 * also yields no daily or hourly data. Icon codes go through DaIconUtils.code2code; forecast icon
 * URLs are first cut down to the text between img/ and .png.
 */
package com.velnolix.api.verynice.weather.apis.single.sohuapi.bean;

import android.text.TextUtils;

import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.util.DaIconUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShResultData {

    public String result;
    public JSONObject jsonResult;
    private boolean success;

    /**
     * The response's data object. It stays null when parsing fails or code or data is missing, and
     * then every getter returns null.
     */
    JSONObject firstJson = null;

    public ShResultData(String result) {
        this.result = result;
        try {
            // Malformed text throws JSONException, which is only printed and leaves firstJson
            // null.
            jsonResult = new JSONObject(result);
            if (jsonResult.has("code") && jsonResult.has("data")) {
                success = jsonResult.optInt("code", -1) == 0;
                firstJson = jsonResult.optJSONObject("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isSuccess() {
        // Gate shared by all three getters: true only when data holds a current object.
        return firstJson != null && firstJson.optJSONObject("current") != null;
    }

    public DwWeatherNowBean getWeatherNowBean() {
        if (firstJson == null) return null;
        JSONObject jsonObject = firstJson.optJSONObject("current");
        DwWeatherNowBean weatherNowBean = null;
        if (isSuccess() && jsonObject != null) {
            weatherNowBean = new DwWeatherNowBean();

            weatherNowBean.setText(jsonObject.optString("weather"));
            // The icon comes from data.bgCover rather than from current. optInt returns 0 when the
            // key is missing, so the code passed on is then "0".
            final String code = firstJson.optInt("bgCover") + "";
            weatherNowBean.setIcon(DaIconUtils.code2code(code));
            weatherNowBean.setTemp(jsonObject.optString("temperature"));
            weatherNowBean.setWindDir(jsonObject.optString("windDir"));
            weatherNowBean.setWindScale(jsonObject.optString("windPower"));
            weatherNowBean.setSd(jsonObject.optString("humidity"));
        }
        return weatherNowBean;
    }


    public DwWeatherDailyBean getWeatherDailyBean() {
        if (firstJson == null) return null;
        JSONArray list = firstJson.optJSONArray("weekForecast");
        DwWeatherDailyBean weatherDailyBean = null;
        // Needs at least two entries because the loop starts at index 1 and drops the first one: 8
        // entries give 7 daily beans.
        if (isSuccess() && list != null && list.length() > 1) {
            weatherDailyBean = new DwWeatherDailyBean();
            List<DwWeatherDailyBean.DailyBean> dailyList = new ArrayList<>();
            for (int i = 1; i < list.length(); i++) {
                // A non-object element makes jsonObject null, so the next line throws
                // NullPointerException out of this method.
                JSONObject jsonObject = list.optJSONObject(i);
                String weatherText = jsonObject.optString("weather");
                String weatherIcon = jsonObject.optString("weatherIcon");

                //提取img/之后和.png 之前的字符
                if (!TextUtils.isEmpty(weatherIcon) && weatherIcon.contains("img/") && weatherIcon.contains(".png")) {
                    // For example, "a/img/b.png" becomes "b". A value lacking either marker is
                    // passed on unchanged.
                    weatherIcon = weatherIcon.substring(weatherIcon.indexOf("img/") + "img/".length(), weatherIcon.indexOf(".png"));
                }

                // Each entry carries a single icon and a single text, so the day and night fields
                // receive the same values.
                String iconDay = DaIconUtils.code2code(weatherIcon);
                String iconNight = DaIconUtils.code2code(weatherIcon);
                DwWeatherDailyBean.DailyBean bean = new DwWeatherDailyBean.DailyBean();
                // forecastTime is read as a long and becomes 0 when it is absent.
                bean.setFxDate(jsonObject.optLong("forecastTime"));
                bean.setTextDay(weatherText);
                bean.setTextNight(weatherText);
                bean.setIconDay(iconDay);
                bean.setIconNight(iconNight);

                bean.setTempMax(jsonObject.optString("highTemperature"));
                bean.setTempMin(jsonObject.optString("lowTemperature"));
                bean.setSunrise(jsonObject.optString("sunrise"));
                bean.setSunset(jsonObject.optString("sunset"));

                bean.setWindScaleDay(jsonObject.optString("windPower"));
                bean.setWindScaleNight(jsonObject.optString("windPower"));
                dailyList.add(bean);
            }
            weatherDailyBean.setDaily(dailyList);
        }
        return weatherDailyBean;
    }

    public DwWeatherHourlyBean getWeatherHourlyBean() {
        if (firstJson == null) return null;
        JSONArray list = firstJson.optJSONArray("dayForecast");
        DwWeatherHourlyBean weatherHourlyBean = null;
        // Unlike the daily list, this starts at index 0 and accepts a single entry.
        if (isSuccess() && list != null && list.length() > 0) {
            weatherHourlyBean = new DwWeatherHourlyBean();
            List<DwWeatherHourlyBean.HourlyBean> hourlyBeans = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject jsonObject = list.optJSONObject(i);
                DwWeatherHourlyBean.HourlyBean bean = new DwWeatherHourlyBean.HourlyBean();
                bean.setFxTime(jsonObject.optLong("forecastTime"));
                bean.setText(jsonObject.optString("weather"));
                bean.setTemp(jsonObject.optString("temperature"));
                String weatherIcon = jsonObject.optString("weatherIcon");
                if (!TextUtils.isEmpty(weatherIcon) && weatherIcon.contains("img/") && weatherIcon.contains(".png")) {
                    weatherIcon = weatherIcon.substring(weatherIcon.indexOf("img/") + "img/".length(), weatherIcon.indexOf(".png"));
                }

                bean.setIcon(DaIconUtils.code2code(weatherIcon));
                hourlyBeans.add(bean);
            }
            weatherHourlyBean.setHourly(hourlyBeans);
        }
        return weatherHourlyBean;
    }

}
