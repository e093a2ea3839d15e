/*
 * Requests weather pages for a city from a fixed host through a lazily built DHttpManager. Each
 * response goes either to a WccResultData parser or straight to a string callback. The now,
 * today-daily and warning getters stamp the parsed bean with the city id, source tag "W" and the
 * current time and call onSuccess, or call onFail. The day-40 and index getters pass the raw body,
 * or an "errorCode---errorMsg" string on error, to a ResultStringCallback. Every request is a GET
 * with an empty query map, built by createGet and started by execute().
 */
package com.velnolix.api.verynice.weather.apis.single.wccapi;

import com.velnolix.api.verynice.weather.DApiWeatherCallback;
import com.velnolix.api.verynice.weather.ResultStringCallback;
import com.velnolix.api.verynice.weather.apis.single.qapi.bean.QapiDailyBean;
import com.velnolix.api.verynice.weather.apis.single.qapi.bean.QapiResultData;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;
import com.velnolix.http.verynice.DHttpManager;
import com.velnolix.http.verynice.callback.RxCallback;
import com.velnolix.log.DddLog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WccApiWeatherData {
    /**
     * Shared instance; it owns the single HTTP manager used by every request below.
     */
    public static WccApiWeatherData instance = new WccApiWeatherData();


    /**
     * Created on first use by getHttpManager and reused afterwards; read it only through that
     * method so it is built before use.
     */
    DHttpManager httpManager;

    private DHttpManager getHttpManager() {
        if (httpManager == null) {
            Map<String, String> headerMap = new HashMap<>();
            // This Referer header is set once when the manager is built and is sent with every
            // request.
            headerMap.put("Referer", "http://www.weather.com.cn/");
            httpManager = new DHttpManager.Builder()
                    .setBaseUrl("http://d1.weather.com.cn/")
                    .setHeaderMap(headerMap)
                    .build();
        }
        return httpManager;
    }


    public void getWeatherNow(final String cityId, final DApiWeatherCallback<DwWeatherNowBean> callback) {
        // The query stays empty; the city id goes into the path instead, as sk_2d/<cityId>.html.
        Map<String, Object> query = new HashMap<>();

        getHttpManager()
                .createGet("sk_2d/" + cityId + ".html", query, new RxCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String s) {
                        // parserDayNow returns null for a short or unparsable body, which ends in
                        // onFail.
                        DwWeatherNowBean weatherNowBean = WccResultData.parserDayNow(s);

                        if (weatherNowBean != null) {
                            weatherNowBean.setCityId(cityId);
                            weatherNowBean.setUpdateFrom("W");
                            weatherNowBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                            callback.onSuccess(weatherNowBean);
                        } else {
                            callback.onFail();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        DddLog.e("getWeatherNow---" + errorCode + "---" + errorMsg);
                        callback.onFail();
                    }
                }).execute();

    }

    public void getWeatherDailyToday(final String cityId, final DApiWeatherCallback<DwWeatherDailyBean> callback) {
        Map<String, Object> query = new HashMap<>();

        getHttpManager()
                .createGet("dingzhi/" + cityId + ".html", query, new RxCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String s) {
                        // Null unless a cityDZ block containing weatherinfo is found in the page.
                        DwWeatherDailyBean weatherNowBean = WccResultData.parserDay1Weatherinfo(s);
                        if (weatherNowBean != null) {
                            weatherNowBean.setCityId(cityId);
                            weatherNowBean.setUpdateFrom("W");
                            weatherNowBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                            callback.onSuccess(weatherNowBean);
                        } else {
                            callback.onFail();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        callback.onFail();
                        DddLog.e("getWeatherDaily---" + errorCode + "---" + errorMsg);
                    }
                }).execute();

    }

    public void getWeatherDay40(final String cityId, final ResultStringCallback callback) {
        Map<String, Object> query = new HashMap<>();


        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Builds a year-month code. Calendar.MONTH is zero-based, so month index 0 gives year *
        // 100 + 1 and index 11 gives year * 100 + 12, which is the year followed by a two-digit
        // month.
        int yearMonth = year * 100 + now.get(Calendar.MONTH) + 1;
        getHttpManager()
                .createGet("calendar_new/" + year + "/" + cityId + "_" + yearMonth + ".html", query, new RxCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String s) {
                        // The raw body is forwarded before any parsing, so the callback already
                        // has it even if the parsing below fails.
                        callback.callback(s);
                        QapiDailyBean weatherDailyBean = new QapiResultData(s).getData(QapiDailyBean.class);
                        if (weatherDailyBean != null && weatherDailyBean.getDaily() != null && !weatherDailyBean.getDaily().isEmpty()) {
                            DddLog.e("getWeatherDaily---" + weatherDailyBean.getDaily().get(0).getWeatherText());
                        }
                        if (weatherDailyBean != null) {
                            weatherDailyBean.setCityId(cityId);
                            weatherDailyBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // On error the callback receives text instead of a body; for example, code
                        // 404 with message "Not Found" gives "404---Not Found".
                        callback.callback(errorCode + "---" + errorMsg);
                        DddLog.e("getWeatherDaily---" + errorCode + "---" + errorMsg);
                    }
                }).execute();
    }

    public void getWeatherIndex(final String cityId, final ResultStringCallback callback) {
        Map<String, Object> query = new HashMap<>();


        getHttpManager()
                .createGet("weather_index/" + cityId + ".html", query, new RxCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String s) {
                        callback.callback(s);
                        QapiDailyBean weatherDailyBean = new QapiResultData(s).getData(QapiDailyBean.class);
                        if (weatherDailyBean != null && weatherDailyBean.getDaily() != null && !weatherDailyBean.getDaily().isEmpty()) {
                            DddLog.e("getWeatherDaily---" + weatherDailyBean.getDaily().get(0).getWeatherText());
                        }
                        if (weatherDailyBean != null) {
                            weatherDailyBean.setCityId(cityId);
                            weatherDailyBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        callback.callback(errorCode + "---" + errorMsg);
                        DddLog.e("getWeatherDaily---" + errorCode + "---" + errorMsg);
                    }
                }).execute();
    }

    public void getWeatherWarning(final String cityId, final DApiWeatherCallback<DwWeatherWarningBean> callback) {
        Map<String, Object> query = new HashMap<>();
        getHttpManager()
                .createGet("dingzhi/" + cityId + ".html", query, new RxCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String s) {
                        // Null when the page has no alarmDZ block with a w array. An empty w array
                        // still yields a bean with an empty list.
                        DwWeatherWarningBean weatherNowBean = WccResultData.parserDay1Warning(s);
                        if (weatherNowBean != null) {
                            weatherNowBean.setCityId(cityId);
                            weatherNowBean.setUpdateFrom("W");
                            // The "W" tag marks this provider, just as "S" marks the other one.
                            weatherNowBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                            callback.onSuccess(weatherNowBean);
                        } else {
                            callback.onFail();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        callback.onFail();
                        DddLog.e("getWeatherDaily---" + errorCode + "---" + errorMsg);
                    }
                }).execute();


    }

}
