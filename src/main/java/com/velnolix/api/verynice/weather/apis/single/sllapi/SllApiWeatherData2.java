/*
 * Offers the same five weather getters as SllApiWeatherData, but gets the raw body from
 * ApiReq360.instance.getWeather and parses it with SllResultData2. This class keeps no cache, so
 * each getter call makes its own getWeather call. Each getter stamps a non-null bean with the city
 * id, an origin marker and the current time. It turns a null bean or any exception in parsing or
 * stamping into onFail.
 */
package com.velnolix.api.verynice.weather.apis.single.sllapi;

import com.velnolix.api.verynice.weather.DApiWeatherCallback;
import com.velnolix.api.verynice.weather.apis.request.ApiReq360;
import com.velnolix.api.verynice.weather.apis.single.sllapi.bean.SllResultData2;
import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;
import com.velnolix.http.verynice.DHttpManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SllApiWeatherData2 {
    private static final String KEY_WEATHER_LIFE29 = "KEY_WEATHER_LIFE29_";
    /**
     * Shared static instance; it holds no per-city state, only the lazily built manager.
     */
    public static SllApiWeatherData2 instance = new SllApiWeatherData2();
    DHttpManager httpManager;

    /**
     * Creates one manager with an empty header map on first use and returns the same one
     * afterwards.
     */
    private DHttpManager getHttpManager() {
        if (httpManager == null) {
            HashMap<String, String> headerMap = new HashMap<>();
            httpManager = new DHttpManager.Builder()
                    .setBaseUrl("https://cloud.tq.360.cn")
                    .setHeaderMap(headerMap)
                    .build();
        }
        return httpManager;
    }

    /**
     * Forwards ApiReq360's result unchanged, either the success body or a bare failure, and adds
     * no checks or caching of its own.
     */
    public void getDataFrom360(final String cityId, final DApiWeatherCallback<String> callback) {
        ApiReq360.instance.getWeather(cityId, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String responseBody) {
                callback.onSuccess(responseBody);
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }

    /**
     * Parses the body into the current-conditions bean; a null bean or any exception ends in
     * onFail.
     */
    public void getWeatherNow(final String cityId, final DApiWeatherCallback<DwWeatherNowBean> callback) {
        getDataFrom360(cityId, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    // A fresh SllResultData2 is built for each getter call, so two getters for one
                    // city parse two separately fetched bodies.
                    SllResultData2 sllResultData = new SllResultData2(responseBody);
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
                    SllResultData2 sllResultData = new SllResultData2(responseBody);
                    DwWeatherDailyBean weatherDailyBean = sllResultData.getWeatherDailyBean();
                    if (weatherDailyBean != null) {
                        weatherDailyBean.setCityId(cityId);
                        weatherDailyBean.setUpdateFrom("L");
                        weatherDailyBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                        List<DwWeatherDailyBean.DailyBean> daily = weatherDailyBean.getDaily();
                        if (daily != null) {
                            // Trims the list to size entries. With 20 days and size 15, the first
                            // 15 are kept as a subList view; with 10 days, the list is kept whole.
                            // A negative size throws inside the try and becomes onFail.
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
     * Builds the hourly bean from its own fetched body, with no trimming applied.
     */
    public void getWeatherHourly(final String cityId, final DApiWeatherCallback<DwWeatherHourlyBean> callback) {
        getDataFrom360(cityId, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    SllResultData2 sllResultData = new SllResultData2(responseBody);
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
     * Builds the warning bean; when parsing yields null, the caller gets onFail rather than an
     * empty bean.
     */
    public void getWeatherWarning(final String cityId, final DApiWeatherCallback<DwWeatherWarningBean> callback) {
        getDataFrom360(cityId, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    SllResultData2 sllResultData = new SllResultData2(responseBody);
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
     * Builds the air bean with the same null and exception handling as the other getters.
     */
    public void getWeatherAirNow(final String cityId, final DApiWeatherCallback<DwWeatherAirNowBean> callback) {
        getDataFrom360(cityId, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    SllResultData2 sllResultData = new SllResultData2(responseBody);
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
