/*
 * Parses one response string into an org.json tree and keeps the first element of its value array,
 * from which each getter builds one of the shared weather beans. If that element cannot be found,
 * firstJson stays null and every getter returns null. isSuccess gates all getters on a realtime
 * object, so the daily, air, hourly and warning beans need it too. Text fields are copied with
 * optString, so absent keys become empty strings. Icon codes go through DaIconUtils.code2code.
 */
package com.velnolix.api.verynice.weather.apis.single.mzapi.bean;

import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;
import com.velnolix.api.verynice.weather.util.DaIconUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MzResultData {
    public String result;// 总结果字符串
    public JSONObject jsonResult;// 总结果json
    /**
     * Null when the response lacks code or value, when value is not a non-empty array, when its
     * first element is not an object, or when parsing fails.
     */
    JSONObject firstJson = null;
    private boolean success;//请求是否成功

    /**
     * Reads the value array only when both code and value are present. A code that is not a number
     * reads as -1, and the success field is true only for 200.
     */
    public MzResultData(String resultStr) {
        this.result = resultStr;
        try {
            jsonResult = new JSONObject(resultStr);
            if (jsonResult.has("code") && jsonResult.has("value")) {
                int code = jsonResult.optInt("code", -1);
                success = code == 200;
                JSONArray array = jsonResult.optJSONArray("value");
                if (array != null && array.length() > 0) {
                    firstJson = array.optJSONObject(0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the first entry carries a realtime object, whatever the code was.
     */
    public boolean isSuccess() {
        return firstJson != null && firstJson.optJSONObject("realtime") != null;
    }

    public DwWeatherNowBean getWeatherNowBean() {
        if (firstJson == null) return null;
        JSONObject nowJson = firstJson.optJSONObject("realtime");
        DwWeatherNowBean weatherNowBean = null;
        if (isSuccess() && nowJson != null) {
            weatherNowBean = new DwWeatherNowBean();
            weatherNowBean.setText(nowJson.optString("weather"));
            // The source's icon code is remapped before it is stored.
            weatherNowBean.setIcon(DaIconUtils.code2code(nowJson.optString("img")));
            weatherNowBean.setTemp(nowJson.optString("temp"));
            weatherNowBean.setWindDir(nowJson.optString("wD"));
            weatherNowBean.setWindScale(nowJson.optString("wS"));
        }
        return weatherNowBean;
    }

    public DwWeatherDailyBean getWeatherDailyBean() {
        if (firstJson == null) return null;
        JSONArray dailyJson = firstJson.optJSONArray("weathers");
        DwWeatherDailyBean weatherDailyBean = null;
        // Builds a bean only for a non-empty weathers array, with one DailyBean per entry. The
        // single weather text, icon, wind direction and wind scale of each entry fill both the day
        // and the night fields.
        if (isSuccess() && dailyJson != null && dailyJson.length() > 0) {
            weatherDailyBean = new DwWeatherDailyBean();
            List<DwWeatherDailyBean.DailyBean> list = new ArrayList<>();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < dailyJson.length(); i++) {
                JSONObject dayObj = dailyJson.optJSONObject(i);
                final String weatherDay = dayObj.optString("weather");
                final String iconDay = DaIconUtils.code2code(dayObj.optString("img"));
                DwWeatherDailyBean.DailyBean dailyBean = new DwWeatherDailyBean.DailyBean();
                try {
                    // Parses yyyy-MM-dd in the device's default time zone, so fxDate is local
                    // midnight. A missing or malformed date throws ParseException, which is
                    // logged, and fxDate keeps DailyBean's default.
                    dailyBean.setFxDate(format.parse(dayObj.optString("date")).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dailyBean.setTextDay(weatherDay);
                dailyBean.setTextNight(weatherDay);
                dailyBean.setIconDay(iconDay);
                dailyBean.setIconNight(iconDay);
                dailyBean.setTempMax(dayObj.optString("temp_day_c"));
                dailyBean.setTempMin(dayObj.optString("temp_night_c"));
                dailyBean.setSunrise(dayObj.optString("sun_rise_time"));
                dailyBean.setSunset(dayObj.optString("sun_down_time"));
                dailyBean.setWindDirDay(dayObj.optString("wd"));
                dailyBean.setWindDirNight(dayObj.optString("wd"));
                dailyBean.setWindScaleDay(dayObj.optString("ws"));
                dailyBean.setWindScaleNight(dayObj.optString("ws"));
                list.add(dailyBean);
            }
            weatherDailyBean.setDaily(list);
        }
        return weatherDailyBean;
    }

    public DwWeatherAirNowBean getWeatherAirNowBean() {
        if (firstJson == null) return null;
        JSONObject airJson = firstJson.optJSONObject("pm25");
        DwWeatherAirNowBean weatherAirNowBean = null;
        if (isSuccess() && airJson != null) {
            weatherAirNowBean = new DwWeatherAirNowBean();
            DwWeatherAirNowBean.NowBean nowBean = new DwWeatherAirNowBean.NowBean();
            // Air values are copied as strings with no conversion, and the quality text becomes
            // the category.
            nowBean.setAqi(airJson.optString("aqi"));
            nowBean.setCategory(airJson.optString("quality"));
            nowBean.setPm2p5(airJson.optString("pm25"));
            nowBean.setNo2(airJson.optString("no2"));
            nowBean.setCo(airJson.optString("co"));
            nowBean.setPm10(airJson.optString("pm10"));
            nowBean.setO3(airJson.optString("o3"));
            nowBean.setSo2(airJson.optString("so2"));
            weatherAirNowBean.setNow(nowBean);
        }
        return weatherAirNowBean;
    }

    public DwWeatherHourlyBean getWeatherHourlyBean() {
        if (firstJson == null) return null;
        JSONObject hourlyJson = firstJson.optJSONObject("weatherDetailsInfo");
        DwWeatherHourlyBean weatherHourlyBean = null;
        // Needs weatherDetailsInfo and a non-empty weather3HoursDetailsInfos array. If the array
        // is empty, the result is null rather than a bean with no entries.
        if (isSuccess() && hourlyJson != null && hourlyJson.has("weather3HoursDetailsInfos")) {
            JSONArray hoursJson = hourlyJson.optJSONArray("weather3HoursDetailsInfos");
            if (hoursJson != null && hoursJson.length() > 0) {
                weatherHourlyBean = new DwWeatherHourlyBean();
                List<DwWeatherHourlyBean.HourlyBean> list = new ArrayList<>();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                for (int i = 0; i < hoursJson.length(); i++) {
                    JSONObject obj = hoursJson.optJSONObject(i);
                    DwWeatherHourlyBean.HourlyBean hourlyBean = new DwWeatherHourlyBean.HourlyBean();
                    try {
                        // startTime is parsed to the second in local time. If parsing fails,
                        // fxTime stays at its default.
                        hourlyBean.setFxTime(format.parse(obj.optString("startTime")).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    hourlyBean.setText(obj.optString("weather"));
                    // Each entry's highestTemperature is used as its hourly temp.
                    hourlyBean.setTemp(obj.optString("highestTemperature"));
                    hourlyBean.setIcon(DaIconUtils.code2code(obj.optString("img")));
                    hourlyBean.setWindDir(obj.optString("wd"));
                    hourlyBean.setWindScale(obj.optString("ws"));
                    list.add(hourlyBean);
                }
                weatherHourlyBean.setHourly(list);
            }
        }
        return weatherHourlyBean;
    }

    public DwWeatherWarningBean getWeatherWarningBean() {
        if (firstJson == null) return null;
        JSONArray warningJson = firstJson.optJSONArray("alarms");
        DwWeatherWarningBean weatherWarningBean = null;
        // Returns null, not an empty list, when alarms is missing or empty.
        if (isSuccess() && warningJson != null && warningJson.length() > 0) {
            weatherWarningBean = new DwWeatherWarningBean();
            List<DwWeatherWarningBean.WarningBeanBase> list = new ArrayList<>();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (int i = 0; i < warningJson.length(); i++) {
                JSONObject object = warningJson.optJSONObject(i);
                DwWeatherWarningBean.WarningBeanBase warn = new DwWeatherWarningBean.WarningBeanBase();
                warn.setTitle(object.optString("alarmDesc"));
                warn.setText(object.optString("alarmContent"));
                try {
                    // A publishTime that does not parse is logged, and pubTime keeps its default
                    // while the other fields are still filled.
                    warn.setPubTime(format.parse(object.optString("publishTime")).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                warn.setLevel(object.optString("alarmLevelNoDesc"));
                warn.setType(object.optString("alarmType"));
                warn.setTypeName(object.optString("alarmTypeDesc"));
                list.add(warn);
            }
            weatherWarningBean.setWarningList(list);
        }
        return weatherWarningBean;

    }
}
