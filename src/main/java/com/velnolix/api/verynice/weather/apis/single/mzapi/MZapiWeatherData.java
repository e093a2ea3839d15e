/*
 * Fetches a city's weather payload through ApiReqMeizu and turns it into one of the app's weather
 * beans: current conditions, daily forecast, warnings, air quality or hourly forecast. Each public
 * getter calls getDataStr, which relays the raw string unchanged. The getter then parses the
 * string with MzResultData, takes one bean from it, stamps it with the city id, the source tag "M"
 * and the local time, and hands it to the caller's callback. A parse exception or a missing bean
 * is reported as onFail. Nothing is cached, so every getter call triggers its own fetch.
 */
package com.velnolix.api.verynice.weather.apis.single.mzapi;

import com.velnolix.api.verynice.weather.DApiWeatherCallback;
import com.velnolix.api.verynice.weather.apis.request.ApiReqMeizu;
import com.velnolix.api.verynice.weather.apis.single.mzapi.bean.MzResultData;
import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;
import com.velnolix.http.verynice.DHttpManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MZapiWeatherData {
    /**
     * Shared instance created eagerly when the class loads; callers use it rather than
     * constructing their own.
     */
    public static MZapiWeatherData instance = new MZapiWeatherData();
    /**
     * Stays null until getHttpManager first runs, then holds the client it built.
     */
    DHttpManager httpManager;

    private DHttpManager getHttpManager() {
        // The client is built lazily on the first call with a fixed base URL and an empty header
        // map; later calls return that same object.
        if (httpManager == null) {
            HashMap<String, String> headerMap = new HashMap<>();
            httpManager = new DHttpManager.Builder()
                    .setBaseUrl("http://aider.meizu.com")
                    .setHeaderMap(headerMap)
                    .build();
        }
        return httpManager;
    }


    public void getDataStr(final String cityId, final DApiWeatherCallback<String> callback) {
        // The raw result from ApiReqMeizu is passed through untouched, success or failure, so all
        // parsing and validation happens in the typed getters below.
        ApiReqMeizu.instance.getWeather(cityId, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String resultStr) {
                callback.onSuccess(resultStr);
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }


    /**
     * 获取实况天气
     */
    public void getWeatherNow(final String cityId, final DApiWeatherCallback<DwWeatherNowBean> callback) {
        getDataStr(cityId, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String resultStr) {
                // Parsing sits inside the try so that a malformed payload ends in onFail instead
                // of an exception escaping this callback.
                try {
                    MzResultData mzResultData = new MzResultData(resultStr);
                    DwWeatherNowBean weatherNowBean = mzResultData.getWeatherNowBean();
                    // A null bean means the payload had no usable current-conditions section; that
                    // case is treated as a failure.
                    if (weatherNowBean != null) {
                        weatherNowBean.setCityId(cityId);
                        // The tag records which source filled the bean, alongside the city id the
                        // caller asked for rather than any id inside the payload.
                        weatherNowBean.setUpdateFrom("M");
                        // The update time is the moment the response was parsed here, in epoch
                        // milliseconds, not a time taken from the payload.
                        weatherNowBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                        callback.onSuccess(weatherNowBean);
                    } else {
                        callback.onFail();
                    }
                } catch (Exception e) {
                    // This catch also covers exceptions thrown by callback.onSuccess itself, so a
                    // throwing callback then receives onFail as well.
                    e.printStackTrace();
                    callback.onFail();
                }
            }

            @Override
            public void onFail() {
                // An upstream failure is forwarded directly, with no parsing attempted.
                callback.onFail();
            }
        });
    }

    /**
     * 获取 7日天气
     *
     * @param cityId
     * @param callback
     */
    public void getWeatherDaily(final String cityId, final DApiWeatherCallback<DwWeatherDailyBean> callback) {
        // Seven days is the default count; the overload below does the work.
        getWeatherDaily(cityId, 7, callback);
    }

    /**
     * 获取 days日天气
     *
     * @param cityId
     * @param days
     * @param callback
     */
    public void getWeatherDaily(final String cityId, final int days, final DApiWeatherCallback<DwWeatherDailyBean> callback) {
        // The whole payload is fetched and parsed, and only afterwards is the daily list cut down
        // to the requested number of days.
        getDataStr(cityId, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String resultStr) {
                try {
                    MzResultData mzResultData = new MzResultData(resultStr);
                    DwWeatherDailyBean weatherDailyBean = mzResultData.getWeatherDailyBean();
                    if (weatherDailyBean != null) {
                        weatherDailyBean.setCityId(cityId);
                        weatherDailyBean.setUpdateFrom("M");
                        weatherDailyBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                        List<DwWeatherDailyBean.DailyBean> dailyList = weatherDailyBean.getDaily();
                        // The list is trimmed only when it is longer than days. For example, 15
                        // entries with days = 7 keep entries 0 to 6, while 5 entries with days = 7
                        // are left as they are. With days = 0 the list becomes empty. A negative
                        // days value makes subList throw, which the catch turns into onFail.
                        if (dailyList != null && dailyList.size() > days) {
                            // subList returns a view backed by the parsed list, not a separate
                            // copy.
                            weatherDailyBean.setDaily(dailyList.subList(0, days));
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
     * 获取 天气预警
     *
     * @param cityId
     * @param callback
     */
    public void getWeatherWarning(final String cityId, final DApiWeatherCallback<DwWeatherWarningBean> callback) {
        getDataStr(cityId, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String resultStr) {
                try {
                    MzResultData mzResultData = new MzResultData(resultStr);
                    // The warning bean follows the same stamping and null-means-failure rule as
                    // the other getters.
                    DwWeatherWarningBean weatherWarningBean = mzResultData.getWeatherWarningBean();
                    if (weatherWarningBean != null) {
                        weatherWarningBean.setCityId(cityId);
                        weatherWarningBean.setUpdateFrom("M");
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
     * 获取 空气质量
     *
     * @param cityId
     * @param callback
     */
    public void getWeatherAirNow(final String cityId, final DApiWeatherCallback<DwWeatherAirNowBean> callback) {
        getDataStr(cityId, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String resultStr) {
                try {
                    MzResultData mzResultData = new MzResultData(resultStr);
                    // Air quality comes from the same payload as the forecasts, so this call
                    // repeats the full fetch.
                    DwWeatherAirNowBean weatherAirNowBean = mzResultData.getWeatherAirNowBean();
                    if (weatherAirNowBean != null) {
                        weatherAirNowBean.setCityId(cityId);
                        weatherAirNowBean.setUpdateFrom("M");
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

    /**
     * 逐小时预报
     *
     * @param cityId
     * @param callback
     */
    public void getWeatherHourly(final String cityId, final DApiWeatherCallback<DwWeatherHourlyBean> callback) {
        getDataStr(cityId, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String resultStr) {
                try {
                    MzResultData mzResultData = new MzResultData(resultStr);
                    // Hourly data is taken from the same single response; a null section fails the
                    // request.
                    DwWeatherHourlyBean weatherHourlyBean = mzResultData.getWeatherHourlyBean();
                    if (weatherHourlyBean != null) {
                        weatherHourlyBean.setCityId(cityId);
                        weatherHourlyBean.setUpdateFrom("M");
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
                // Upstream failures reach the caller unchanged here too.
                callback.onFail();
            }
        });
    }
}
