/*
 * Fetches single weather datasets for a city from one HTTP service: current conditions, daily
 * forecast, warnings and air quality. Each public method sends a GET with the city id as the "id"
 * parameter, using a lazily built HTTP manager that the shared instance reuses. It parses the
 * response body with HelpResultData, stamps the bean with the city id, source tag "H" and the
 * current time, and hands it to the caller's callback. A null bean or an HTTP error is reported
 * through onFail. Each method targets its own endpoint path.
 */
package com.velnolix.api.verynice.weather.apis.other.helpapi;

import com.velnolix.api.verynice.weather.DApiWeatherCallback;
import com.velnolix.api.verynice.weather.apis.other.helpapi.bean.HelpResultData;
import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;
import com.velnolix.http.verynice.DHttpManager;
import com.velnolix.http.verynice.callback.RxCallback;
import com.velnolix.log.DddLog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpApiWeatherData {
    /**
     * Intervals in milliseconds: 1000 * 60 * 60 is 3,600,000 ms, one hour, and the second value is
     * four hours, 14,400,000 ms.
     */
    private static final long UPDATE_INTERVAL_NOW = 1000 * 60 * 60;
    private static final long UPDATE_INTERVAL_TIME = 1000 * 60 * 60 * 4;
    private static final String KEY_WEATHER_DAILY = "KEY_HELP_WEATHER_DAILY_";
    private static final String KEY_WEATHER_LIFE29 = "KEY_WEATHER_LIFE29_";

    public static HelpApiWeatherData instance = new HelpApiWeatherData();
    DHttpManager httpManager;

    /**
     * Builds the manager on first use and returns the same one afterwards; an empty header map is
     * supplied to the builder.
     */
    private DHttpManager getHttpManager() {
        if (httpManager == null) {
            HashMap<String, String> headerMap = new HashMap<>();
            httpManager = new DHttpManager.Builder()
                    .setBaseUrl("http://api.help.bj.cn")
                    .setHeaderMap(headerMap)
                    .build();
        }
        return httpManager;
    }

    public void getWeatherNow(final String cityId, final DApiWeatherCallback<DwWeatherNowBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", cityId);
        // The full endpoint address is passed here rather than a path relative to the base set in
        // the builder.
        getHttpManager().createGet("http://api.help.bj.cn/apis/weather/", params, new RxCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                // A parse exception is printed inside this try, and no callback method is invoked
                // for that response.
                try {
                    HelpResultData helpResultData = new HelpResultData(s);
                    DwWeatherNowBean dwWeatherNowBean = helpResultData.getWeatherNowBean();
                    if (dwWeatherNowBean != null) {
                        dwWeatherNowBean.setCityId(cityId);
                        dwWeatherNowBean.setUpdateFrom("H");
                        dwWeatherNowBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                        // The bean is stamped before delivery, so callers receive it already
                        // tagged with the city, source and fetch time.
                        callback.onSuccess(dwWeatherNowBean);
                    } else {
                        callback.onFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String s) {
                DddLog.e("getWeatherNow onFailure---");
                callback.onFail();
            }
        }).execute();
    }

    /**
     * Default overload that asks for 15 days.
     */
    public void getWeatherDaily(String cityId, final DApiWeatherCallback<DwWeatherDailyBean> callback) {
        getWeatherDaily(cityId, 15, callback);
    }

    public void getWeatherDaily(final String cityId, final int days, final DApiWeatherCallback<DwWeatherDailyBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", cityId);
        getHttpManager().createGet("http://api.help.bj.cn/apis/wap40D/", params, new RxCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                try {
                    HelpResultData helpResultData = new HelpResultData(s);
                    DwWeatherDailyBean dwWeatherDailyBean = helpResultData.getWeatherDailyBean();
                    if (dwWeatherDailyBean != null) {
                        dwWeatherDailyBean.setCityId(cityId);
                        dwWeatherDailyBean.setUpdateFrom("H");
                        dwWeatherDailyBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                        List<DwWeatherDailyBean.DailyBean> dailyBeanList = dwWeatherDailyBean.getDaily();
                        if (dailyBeanList != null) {
                            // Trims the list to the requested count. With days 15 and 40 parsed
                            // entries, it becomes the first 15 as a subList view; with days 15 and
                            // 10 entries, the full list is kept.
                            if (dailyBeanList.size() >= days) {
                                List<DwWeatherDailyBean.DailyBean> daily15Beans = dailyBeanList.subList(0, days);
                                dwWeatherDailyBean.setDaily(daily15Beans);
                            } else {
                                dwWeatherDailyBean.setDaily(dailyBeanList);
                            }
                        }
                        // The list is trimmed before onSuccess, so the caller sees at most the
                        // requested number of days.
                        callback.onSuccess(dwWeatherDailyBean);
                    } else {
                        callback.onFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String s) {
                DddLog.e("getWeatherDaily onFailure---");
                callback.onFail();
            }
        }).execute();
    }

    public void getWeatherWarning(final String cityId, final DApiWeatherCallback<DwWeatherWarningBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", cityId);
        getHttpManager().createGet("http://api.help.bj.cn/apis/alarm/", params, new RxCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                // Unlike the current and daily handlers, parsing here is not wrapped in a try, so
                // an exception from HelpResultData is not caught in this method.
                HelpResultData helpResultData = new HelpResultData(s);
                DwWeatherWarningBean dwWeatherWarningBean = helpResultData.getWeatherWarningBean();
                if (dwWeatherWarningBean != null) {
                    dwWeatherWarningBean.setCityId(cityId);
                    dwWeatherWarningBean.setUpdateFrom("H");
                    dwWeatherWarningBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                    callback.onSuccess(dwWeatherWarningBean);
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onError(int i, String s) {
                // onFail is called first, then the error code and message are logged.
                callback.onFail();
                DddLog.e("getWeatherWarning---" + i + "---" + s);
            }
        }).execute();
    }

    public void getWeatherAirNow(final String cityId, final DApiWeatherCallback<DwWeatherAirNowBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", cityId);
        getHttpManager().createGet("http://api.help.bj.cn/apis/aqi2/", params, new RxCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                // Has the same shape as the warning handler: there is no try around parsing, and a
                // null bean is reported through onFail.
                HelpResultData helpResultData = new HelpResultData(s);
                DwWeatherAirNowBean dwWeatherAirNowBean = helpResultData.getWeatherAirNowBean();
                if (dwWeatherAirNowBean != null) {
                    dwWeatherAirNowBean.setCityId(cityId);
                    dwWeatherAirNowBean.setUpdateFrom("H");
                    dwWeatherAirNowBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                    callback.onSuccess(dwWeatherAirNowBean);
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onError(int i, String s) {
                callback.onFail();
                DddLog.e("getWeatherAirNow---" + i + "---" + s);
            }
        }).execute();
    }
}
