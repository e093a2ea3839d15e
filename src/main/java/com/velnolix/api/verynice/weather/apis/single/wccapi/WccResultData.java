/*
 * Turns JavaScript-style weather response texts into the app's weather beans. Two methods drop a
 * fixed 11-character prefix and parse the rest as one JSON object. The others scan for "var name =
 * value" assignments with a regex, parse each value up to its first semicolon, and build a bean
 * from the last parsed object that carries the wanted key. The methods are static and share no
 * state, and they report empty or unusable input by returning null, or false in parserDay40.
 */
package com.velnolix.api.verynice.weather.apis.single.wccapi;

import android.text.TextUtils;

import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;
import com.velnolix.api.verynice.weather.util.DaIconUtils;
import com.velnolix.log.DddLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WccResultData {

    public static DwWeatherNowBean parserDayNow(String result) {

        // Input of exactly 11 characters passes this check but leaves an empty string, which new
        // JSONObject rejects, so it also ends in null.
        if (TextUtils.isEmpty(result) || result.length() < 11) {
            return null;
        }
        //去掉开头的变量声明（前11个字符）
        result = result.substring(11);
        DddLog.e("parserDayNow:\n" + result);
        try {
            // optString turns each missing key into an empty string, so a JSON object lacking some
            // fields still yields a bean; only text that is not a JSON object returns null.
            JSONObject jsonObject = new JSONObject(result);
            DwWeatherNowBean bean = new DwWeatherNowBean();
            bean.setText(jsonObject.optString("weather"));
            // The raw weathercode is passed through DaIconUtils.code2code before being stored as
            // the icon.
            bean.setIcon(DaIconUtils.code2code(jsonObject.optString("weathercode")));
            bean.setTemp(jsonObject.optString("temp"));
            bean.setWindDir(jsonObject.optString("WD"));
            bean.setWindScale(jsonObject.optString("WS"));
            bean.setWindSpeed(jsonObject.optString("wse"));
            bean.setSd(jsonObject.optString("SD"));
            bean.setJsl(jsonObject.optString("rain"));
            bean.setDqy(jsonObject.optString("qy"));
            bean.setNjd(jsonObject.optString("njd"));

            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static DwWeatherDailyBean parserDay1Weatherinfo(String result) {

        //查找以var cityDZ开头，到分号为止的字符串
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        // For "var cityDZabc = {...};" group 1 is "abc" and group 2 is the text from "{" up to,
        // not including, the first ";". At least one word character must follow "cityDZ".
        String regex = "var cityDZ(\\w+)\\s*=\\s*([^;]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(result);

        JSONObject weatherinfoJSONObj = null;
        // Every assignment is tried in order. Values that fail to parse are logged and skipped,
        // and each later object with "weatherinfo" replaces the one kept before.
        while (matcher.find()) {
            String variable = matcher.group(1);
            String jsonData = matcher.group(2);
            System.out.println("Variable: " + variable);
            System.out.println("JSON: " + jsonData);
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                if (jsonObject.has("weatherinfo")) {
                    weatherinfoJSONObj = jsonObject.optJSONObject("weatherinfo");
                    System.out.println("weatherinfo: " + weatherinfoJSONObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Null when no matched assignment parsed to an object with a "weatherinfo" key.
        if (weatherinfoJSONObj == null) return null;

        try {
            DwWeatherDailyBean bean = new DwWeatherDailyBean();
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static DwWeatherWarningBean parserDay1Warning(String result) {

        //查找以var alarmDZ开头，到分号为止的字符串
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        // Same scan as for cityDZ, but here the kept value is the "w" array of the last parsed
        // object that has one.
        String regex = "var alarmDZ(\\w+)\\s*=\\s*([^;]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(result);

        JSONArray warnListArray = null;
        while (matcher.find()) {
            String variable = matcher.group(1);
            String jsonData = matcher.group(2);
            System.out.println("Variable: " + variable);
            System.out.println("JSON: " + jsonData);
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                if (jsonObject.has("w")) {
                    warnListArray = jsonObject.optJSONArray("w");
                    System.out.println("warning: " + warnListArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // An empty "w" array still passes here and gives a bean with an empty warning list.
        if (warnListArray == null) return null;

        try {
            DwWeatherWarningBean bean = new DwWeatherWarningBean();
            List<DwWeatherWarningBean.WarningBeanBase> warningBeans = new ArrayList<>();
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (int i = 0; i < warnListArray.length(); i++) {
                // A non-object entry makes jsonObject null. The NullPointerException from the next
                // calls is caught by the outer handler, and the whole method then returns null.
                JSONObject jsonObject = warnListArray.optJSONObject(i);
                DwWeatherWarningBean.WarningBeanBase beanBase = new DwWeatherWarningBean.WarningBeanBase();
                beanBase.setTitle(jsonObject.optString("w13"));
                beanBase.setText(jsonObject.optString("w9"));
                try {
                    // The time is read in the device's default time zone. If it does not parse,
                    // pubTime stays unset but the warning is still added to the list.
                    final Date parse = myFmt.parse(jsonObject.optString("w8"));
                    beanBase.setPubTime(parse.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                beanBase.setLevel(jsonObject.optString("w7"));
                beanBase.setType(jsonObject.optString("w4"));
                final String typeName = jsonObject.optString("w5");
                beanBase.setTypeName(typeName);

                warningBeans.add(beanBase);
            }
            bean.setWarningList(warningBeans);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static DwWeatherDailyBean parserWeather_index(String result) {

        //查找以var cityDZ开头，到分号为止的字符串
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        // Group 1 is always the literal "cityDZ", and only whitespace or "=" may follow it. So
        // "var cityDZabc = ..." is not matched here, while plain "var cityDZ = ..." is matched
        // here but not by parserDay1Weatherinfo.
        String regex = "var (cityDZ)\\s*=\\s*([^;]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(result);

        JSONObject weatherinfoJSONObj = null;
        while (matcher.find()) {
            String variable = matcher.group(1);
            String jsonData = matcher.group(2);
            System.out.println("Variable: " + variable);
            System.out.println("JSON: " + jsonData);
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                if (jsonObject.has("weatherinfo")) {
                    weatherinfoJSONObj = jsonObject.optJSONObject("weatherinfo");
                    System.out.println("weatherinfo: " + weatherinfoJSONObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (weatherinfoJSONObj == null) return null;

        try {
            DwWeatherDailyBean bean = new DwWeatherDailyBean();
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The parsed object is discarded. True only means the text after the first 11 characters is a
     * well-formed JSON object.
     */
    public static boolean parserDay40(String result) {
        if (TextUtils.isEmpty(result) || result.length() < 11) {
            return false;
        }

        try {
            DddLog.e("parserDayNow:\n" + result.substring(11));
            new JSONObject(result.substring(11));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
