/*
 * Wraps one raw JSON response string and turns it on demand into the app's shared weather beans:
 * current conditions, a daily forecast list, warnings and air quality. The constructor parses the
 * string once into jsonResult. If that fails the field stays null, and every getter then returns
 * null. The getters read keys with opt* calls, so a missing key gives an empty string or null
 * instead of throwing. Each call builds a fresh bean with no caching.
 */
package com.velnolix.api.verynice.weather.apis.other.helpapi.bean;

import android.text.TextUtils;

import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;
import com.velnolix.api.verynice.weather.util.DaDateTimeUtil;
import com.velnolix.api.verynice.weather.util.DaIconUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpResultData {

    /**
     * Keeps the raw text in result even when parsing fails, so callers can still log or inspect
     * it.
     */
    public HelpResultData(String result) {
        this.result = result;
        try {
            jsonResult = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String result;
    public JSONObject jsonResult;

    public DwWeatherNowBean getWeatherNowBean() {
        if (jsonResult == null) {
            return null;
        }
        // Only a status of exactly 0 is accepted; a missing status reads as -1 and is rejected the
        // same as an error code.
        if (jsonResult.optInt("status", -1) != 0) {
            return null;
        }
        if (jsonResult == null) {
            return null;
        }

        DwWeatherNowBean bean = new DwWeatherNowBean();

        String text = jsonResult.optString("weather");

        bean.setText(text);

        // the icon code is the file name between "images/" and ".png"
        String icon = jsonResult.optString("weatherimg");
        if (!TextUtils.isEmpty(icon)
                && icon.contains("images/")
                && icon.contains(".png")) {
            // "images/" is 7 characters, so for "img/images/d01.png" the cut starts just after the
            // slash and stops before ".png", giving "d01"; values without both markers pass
            // through untouched.
            icon = icon.substring(icon.indexOf("images/") + 7, icon.indexOf(".png"));
        }

        // Applied whether or not the path was trimmed, so an untrimmed or empty value is still
        // passed to the converter.
        icon = DaIconUtils.code2code(icon);

        bean.setIcon(icon);

        bean.setTemp(jsonResult.optString("temp"));

        bean.setWindDir(jsonResult.optString("wd"));
        bean.setWindScale(jsonResult.optString("wdforce"));
        bean.setWindSpeed(jsonResult.optString("wdspd"));

        // The response keys are copied as read onto these setters, with no unit conversion or
        // validation.
        bean.setSd(jsonResult.optString("humidity"));
        bean.setJsl(jsonResult.optString("prcp"));
        bean.setDqy(jsonResult.optString("stp"));
        bean.setNjd(jsonResult.optString("wisib"));

        return bean;
    }

    public DwWeatherDailyBean getWeatherDailyBean() {
        if (jsonResult == null) {
            return null;
        }

        // Stays null when "datas" is absent, not an array or empty, so callers get null rather
        // than a bean with an empty list.
        DwWeatherDailyBean bean_daily = null;
        JSONArray arr_datas = jsonResult.optJSONArray("datas");
        if (arr_datas != null && arr_datas.length() > 0) {
            bean_daily = new DwWeatherDailyBean();
            List<DwWeatherDailyBean.DailyBean> daily = new ArrayList<>();

            // Dates must be eight digits with no separators, such as year, month and day run
            // together.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

            for (int j = 0; j < arr_datas.length(); j++) {
                JSONObject o = arr_datas.optJSONObject(j);

                String text = o.optString("weather");
                DwWeatherDailyBean.DailyBean dBean = new DwWeatherDailyBean.DailyBean();
                // 日期
                try {
                    // A missing date reads as "" and throws ParseException, which is caught here,
                    // so fxDate is left unset and the week at the end of the loop is computed from
                    // that unset value.
                    Date date = format.parse(o.optString("date"));
                    dBean.setFxDate(date.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // 白天/夜间天气描述，"A转B" 拆分为白天 A、夜间 B
                if (!TextUtils.isEmpty(text) && text.contains("转")) {
                    // "晴转多云" splits into day "晴" and night "多云"; parts after the second are
                    // ignored, and text without 转 is used for both day and night.
                    String[] weathers = text.split("转");
                    dBean.setTextDay(weathers[0]);
                    dBean.setTextNight(weathers[1]);
                } else {
                    dBean.setTextDay(text);
                    dBean.setTextNight(text);
                }
                // 天气图标
                String icon_day = DaIconUtils.code2code(o.optString("w1_code"));
                dBean.setIconDay(icon_day);
                String icon_night = o.optString("w2_code");
                // With no night code, the night icon reuses the already converted day icon instead
                // of converting an empty string.
                if (TextUtils.isEmpty(icon_night)) {
                    dBean.setIconNight(icon_day);
                } else {
                    dBean.setIconNight(DaIconUtils.code2code(icon_night));
                }
                // 气温
                dBean.setTempMax(o.optString("temp_max"));
                dBean.setTempMin(o.optString("temp_min"));
                dBean.setWeatherText(text);
                // Must run after the date is parsed, since the week is derived from fxDate.
                dBean.setWeek(DaDateTimeUtil.getWeek(dBean.getFxDate()));

                daily.add(dBean);
            }

            bean_daily.setDaily(daily);
        }
        return bean_daily;
    }

    public DwWeatherWarningBean getWeatherWarningBean() {
        if (jsonResult == null) {
            return null;
        }
        // Returns null when "data" is missing or is not an array; an empty array instead yields a
        // bean whose warning list is empty.
        if (!jsonResult.has("data")) {
            return null;
        }
        JSONArray arr = jsonResult.optJSONArray("data");
        if (arr == null) {
            return null;
        }

        List<DwWeatherWarningBean.WarningBeanBase> warningList = new ArrayList<>();
        if (arr.length() > 0) {
            // The pattern has no separator between date and time, so "update" must have the day
            // digits followed directly by the hour.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
            for (int j = 0; j < arr.length(); j++) {
                JSONObject warningObject = arr.optJSONObject(j);
                DwWeatherWarningBean.WarningBeanBase warningBean = new DwWeatherWarningBean.WarningBeanBase();
                // w13 becomes the title, info the body, color the level, img the type and alarm
                // the type name.
                warningBean.setTitle(warningObject.optString("w13"));
                warningBean.setText(warningObject.optString("info"));
                try {
                    // On a parse failure pubTime is left unset and the warning is still added.
                    Date updateTime = format.parse(warningObject.optString("update"));
                    warningBean.setPubTime(updateTime.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                warningBean.setLevel(warningObject.optString("color"));
                warningBean.setType(warningObject.optString("img"));
                warningBean.setTypeName(warningObject.optString("alarm"));
                warningList.add(warningBean);
            }
        }
        DwWeatherWarningBean warningBeanTop = new DwWeatherWarningBean();

        warningBeanTop.setWarningList(warningList);
        return warningBeanTop;
    }

    public DwWeatherAirNowBean getWeatherAirNowBean() {
        if (jsonResult == null) {
            return null;
        }
        // A "data" key is required even though aqi and category come from the top-level val and
        // lev keys.
        if (!jsonResult.has("data")) {
            return null;
        }

        // {"val":"48","lev":"优","rst":"success","data":[{"en":"PM2.5","val":"26"},{"en":"NO2","val":"12"},{"en":"CO","val":"0.705"},{"en":"O3","val":"93"},{"en":"SO2","val":"4"},{"en":"PM10","val":"26"}]}

        DwWeatherAirNowBean bean_air_now = new DwWeatherAirNowBean();
        DwWeatherAirNowBean.NowBean bean_now = new DwWeatherAirNowBean.NowBean();

        String aqi = jsonResult.optString("val");
        bean_now.setAqi(aqi);
        String cat = jsonResult.optString("lev");
        bean_now.setCategory(cat);

        JSONArray arr = jsonResult.optJSONArray("data");
        if (arr != null) {
            if (arr.length() > 0) {
                // Each entry is matched by exact, case-sensitive pollutant code. Unknown codes are
                // skipped, and a repeated code overwrites the earlier value.
                for (int j = 0; j < arr.length(); j++) {
                    JSONObject o = arr.optJSONObject(j);
                    String en = o.optString("en");
                    String val = o.optString("val");
                    if ("PM2.5".equals(en)) {
                        bean_now.setPm2p5(val);
                    } else if ("NO2".equals(en)) {
                        bean_now.setNo2(val);
                    } else if ("CO".equals(en)) {
                        bean_now.setCo(val);
                    } else if ("O3".equals(en)) {
                        bean_now.setO3(val);
                    } else if ("SO2".equals(en)) {
                        bean_now.setSo2(val);
                    } else if ("PM10".equals(en)) {
                        bean_now.setPm10(val);
                    }
                }
            }
        }

        bean_air_now.setNow(bean_now);
        return bean_air_now;
    }
}
