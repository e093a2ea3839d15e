/*
 * Fetches a city's weather JSON over HTTP and keeps the raw body in a per-city memory cache for
 * five minutes. The five public getters all go through getDataFrom360 and parse the same body with
 * SllResultData, so within that window they share one request per city. Each getter stamps a
 * non-null bean with the city id, an origin marker and the current time. It turns a null bean or
 * any exception in parsing into onFail. The cache maps live on the shared static instance.
 */
package com.velnolix.api.verynice.weather.apis.single.sllapi;

import android.text.TextUtils;

import com.velnolix.api.verynice.weather.DApiWeatherCallback;
import com.velnolix.api.verynice.weather.apis.single.sllapi.bean.SllResultData;
import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;
import com.velnolix.http.verynice.DHttpManager;
import com.velnolix.http.verynice.callback.RxCallback;
import com.velnolix.log.DddLog;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SllApiWeatherData {
    private static final String KEY_WEATHER_LIFE29 = "KEY_WEATHER_LIFE29_";
    /**
     * Single shared instance; because the cache maps are instance fields, only callers using this
     * instance share cached bodies.
     */
    public static SllApiWeatherData instance = new SllApiWeatherData();
    DHttpManager httpManager;

    /**
     * Builds the HTTP manager on first request and reuses it afterwards; the header map is empty.
     */
    private DHttpManager getHttpManager() {
        if (httpManager == null) {
            Map<String, String> headerMap = new HashMap<>();
            httpManager = new DHttpManager.Builder()
                    .setBaseUrl("http://tq.360.cn")
                    .setHeaderMap(headerMap)
                    .build();
        }
        return httpManager;
    }

    //数据源
    Map<String, String> mapResult = new HashMap<>();
    /**
     * Keyed by city id, this map holds the millisecond time at which the body in mapResult was
     * stored. Both maps are written together, and only when the body contains a realtime object.
     */
    Map<String, Long> mapSaveTime = new HashMap<>();//每个城市的保存时间
    /**
     * 5 × 60 × 1000 = 300,000 ms.
     */
    private static final long UPDATE_INTERVAL_TIME = 5 * 60 * 1000;//5分钟更新


    /**
     * http://tq.360.cn/api/weatherquery/querys?app=tq360&code=101010100&_jsonp=renderData&t=...&c=...&_=...
     * app:tq360
     * _jsonp:renderData
     * _:时间戳
     * t:时间戳
     * c:时间戳 + 城市ID
     * code:城市ID
     *
     * @param cityId
     * @param callback
     */
    public void getDataFrom360(final String cityId, final DApiWeatherCallback<String> callback) {
        // A cache hit needs a non-empty stored body and a save time less than 300,000 ms old. For
        // example, saved at 1,000,000 and asked at 1,200,000 gives 200,000, so the stored body is
        // returned and no request is made. On a hit the callback runs before this method returns.
        if (mapResult.containsKey(cityId) && !TextUtils.isEmpty(mapResult.get(cityId))) {//如果有存数据 并且没超过规定时间 直接返回结果回调
            if (mapSaveTime.containsKey(cityId) && System.currentTimeMillis() - mapSaveTime.get(cityId) < UPDATE_INTERVAL_TIME) {
                callback.onSuccess(mapResult.get(cityId));
                return;
            }
        }

        // A non-numeric cityId keeps this default only for the c value; the code parameter still
        // sends cityId exactly as given.
        long codeLong = 101010100;
        try {
            codeLong = Long.parseLong(cityId);
        } catch (Exception e) {
        }
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("code", cityId);
        parameterMap.put("app", "tq360");
        long time = new Date().getTime();
        parameterMap.put("t", time);
        // c is the clock reading plus the numeric city id; for example t = 5,000 with city
        // 101010100 gives c = 101,015,100.
        parameterMap.put("c", time + codeLong);
        parameterMap.put("_jsonp", "renderData");
        // The underscore parameter takes a second clock reading, so it can be a few milliseconds
        // later than t.
        parameterMap.put("_", new Date().getTime());

        getHttpManager()
                .createGet("http://tq.360.cn/api/weatherquery/querys", parameterMap,
                        new RxCallback() {
                            @Override
                            public void onSuccess(String responseBody) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseBody);
                                    // Only bodies with a realtime object are cached. Other bodies,
                                    // and those that fail to parse as JSON, are still passed on,
                                    // but the next call makes a new request.
                                    if (jsonObject.optJSONObject("realtime") != null) {//存一下
                                        mapResult.put(cityId, responseBody);
                                        mapSaveTime.put(cityId, System.currentTimeMillis());
                                    }
                                } catch (Exception e) {
                                }
                                // Runs for every successful HTTP response, whether or not the body
                                // was cached.
                                callback.onSuccess(responseBody);
                            }

                            @Override
                            public void onError(int statusCode, String message) {
                                // HTTP errors are logged without the status or message and
                                // reported as a bare onFail, and nothing is cached.
                                DddLog.e("getDataFrom360 onFailure---");
                                callback.onFail();
                            }

                            @Override
                            public void onStart() {

                            }
                        }).execute();
    }

    /**
     * Parses the shared body into the current-conditions bean; a null bean or any exception during
     * parsing or stamping ends in onFail.
     */
    public void getWeatherNow(final String cityId, final DApiWeatherCallback<DwWeatherNowBean> callback) {
        getDataFrom360(cityId, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    SllResultData sllResultData = new SllResultData(responseBody);
                    DwWeatherNowBean weatherNowBean = sllResultData.getWeatherNowBean();
                    if (weatherNowBean != null) {
                        weatherNowBean.setCityId(cityId);
                        weatherNowBean.setUpdateFrom("L");
                        weatherNowBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                        callback.onSuccess(weatherNowBean);
                    } else {
                        callback.onFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail();
                }
            }

            @Override
            public void onFail() {
                // A failed fetch is passed straight through, with nothing parsed.
                callback.onFail();
            }
        });
    }

    /**
     * Defaults to at most 15 days.
     */
    public void getWeatherDaily(final String cityId, final DApiWeatherCallback<DwWeatherDailyBean> callback) {
        getWeatherDaily(cityId, 15, callback);
    }

    public void getWeatherDaily(final String cityId, final int size, final DApiWeatherCallback<DwWeatherDailyBean> callback) {
        getDataFrom360(cityId, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    SllResultData sllResultData = new SllResultData(responseBody);
                    DwWeatherDailyBean weatherDailyBean = sllResultData.getWeatherDailyBean();
                    if (weatherDailyBean != null) {
                        weatherDailyBean.setCityId(cityId);
                        weatherDailyBean.setUpdateFrom("L");
                        weatherDailyBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                        List<DwWeatherDailyBean.DailyBean> daily = weatherDailyBean.getDaily();
                        if (daily != null) {
                            // Trims the list to size entries. With 20 days and size 15, the first
                            // 15 are kept as a subList view of the parsed list; with 10 days, the
                            // list is kept whole. A negative size makes subList throw, which the
                            // catch turns into onFail.
                            if (daily.size() >= size) {
                                weatherDailyBean.setDaily(daily.subList(0, size));
                            } else {
                                weatherDailyBean.setDaily(daily);
                            }
                        }
                        callback.onSuccess(weatherDailyBean);
                    } else {
                        callback.onFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail();
                }
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }

    /**
     * Builds the hourly bean from the same cached or fetched body, with no trimming applied.
     */
    public void getWeatherHourly(final String cityId, final DApiWeatherCallback<DwWeatherHourlyBean> callback) {
        getDataFrom360(cityId, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    SllResultData sllResultData = new SllResultData(responseBody);
                    DwWeatherHourlyBean weatherHourlyBean = sllResultData.getWeatherHourlyBean();
                    if (weatherHourlyBean != null) {
                        weatherHourlyBean.setCityId(cityId);
                        weatherHourlyBean.setUpdateFrom("L");
                        weatherHourlyBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                        callback.onSuccess(weatherHourlyBean);
                    } else {
                        callback.onFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail();
                }
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }

    /**
     * Builds the warning bean from the same body; when parsing yields null, the caller gets onFail
     * rather than an empty bean.
     */
    public void getWeatherWarning(final String cityId, final DApiWeatherCallback<DwWeatherWarningBean> callback) {
        getDataFrom360(cityId, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    SllResultData sllResultData = new SllResultData(responseBody);
                    DwWeatherWarningBean weatherWarningBean = sllResultData.getWeatherWarningBean();
                    if (weatherWarningBean != null) {
                        weatherWarningBean.setCityId(cityId);
                        weatherWarningBean.setUpdateFrom("L");
                        weatherWarningBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                        callback.onSuccess(weatherWarningBean);
                    } else {
                        callback.onFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail();
                }
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }

    /**
     * Builds the air bean from the same cached or fetched body, with the same null and exception
     * handling as the other getters.
     */
    public void getWeatherAirNow(final String cityId, final DApiWeatherCallback<DwWeatherAirNowBean> callback) {
        getDataFrom360(cityId, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    SllResultData sllResultData = new SllResultData(responseBody);
                    DwWeatherAirNowBean weatherAirNowBean = sllResultData.getWeatherAirNowBean();
                    if (weatherAirNowBean != null) {
                        weatherAirNowBean.setCityId(cityId);
                        weatherAirNowBean.setUpdateFrom("L");
                        weatherAirNowBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                        callback.onSuccess(weatherAirNowBean);
                    } else {
                        callback.onFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail();
                }

            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }
}
