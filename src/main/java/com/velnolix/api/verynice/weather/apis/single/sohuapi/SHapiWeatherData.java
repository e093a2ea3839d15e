/*
 * Fetches a raw weather response for a city through ApiReqSohu and turns it, via ShResultData,
 * into current, daily or hourly beans for the caller's callback. Each typed getter wraps the
 * caller's callback in a String callback and hands it to getDataStr. On success it parses the
 * text, stamps the city id, source tag "S" and the current time, then forwards the bean. A null
 * bean, an exception during parsing, or a failed request each end in callback.onFail().
 */
package com.velnolix.api.verynice.weather.apis.single.sohuapi;

import com.velnolix.api.verynice.weather.DApiWeatherCallback;
import com.velnolix.api.verynice.weather.apis.request.ApiReqSohu;
import com.velnolix.api.verynice.weather.apis.single.sohuapi.bean.ShResultData;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;

import java.util.Calendar;
import java.util.List;

@SuppressWarnings("all")
public class SHapiWeatherData {
    /**
     * Shared instance used by callers; the class holds no fields, so every call is independent of
     * the others.
     */
    public static SHapiWeatherData instance = new SHapiWeatherData();

    /**
     * Delivers the unparsed response body. Every typed getter routes through here, so each getter
     * call issues its own request.
     */
    public void getDataStr( String cityId, DApiWeatherCallback<String> callback) {
        ApiReqSohu.instance.getWeather(cityId, callback);
    }

    public void getWeatherNow(final String cityId, final DApiWeatherCallback<DwWeatherNowBean> callback) {
        getDataStr(cityId, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Any exception thrown in this block, including one thrown by callback.onSuccess
                // itself, is printed and turned into onFail.
                try {
                    DwWeatherNowBean weatherNowBean = new ShResultData(data).getWeatherNowBean();
                    if (weatherNowBean != null) {
                        weatherNowBean.setCityId(cityId);
                        // The "S" tag and the timestamp record which provider filled this bean and
                        // when.
                        weatherNowBean.setUpdateFrom("S");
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
                callback.onFail();
            }
        });
    }

    public void getWeatherDaily(String cityId, DApiWeatherCallback<DwWeatherDailyBean> callback) {
        // Defaults to seven days.
        getWeatherDaily(cityId, 7, callback);
    }

    public void getWeatherDaily(final String cityId, final int days, final DApiWeatherCallback<DwWeatherDailyBean> callback) {
        getDataStr(cityId, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    DwWeatherDailyBean weatherDailyBean = new ShResultData(data).getWeatherDailyBean();
                    if (weatherDailyBean != null) {
                        weatherDailyBean.setCityId(cityId);
                        weatherDailyBean.setUpdateFrom("S");
                        weatherDailyBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                        final List<DwWeatherDailyBean.DailyBean> daily = weatherDailyBean.getDaily();
                        if (daily != null) {
                            // Trims the list to at most days entries: with 10 parsed days and days
                            // = 7 the first 7 are kept, and with 5 parsed days all 5 stay. subList
                            // returns a view backed by the parsed list. A negative days makes
                            // subList throw, and the catch below reports that as onFail.
                            if (daily.size() >= days) {
                                weatherDailyBean.setDaily(daily.subList(0, days));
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

    public void getWeatherHourly(final String cityId, final DApiWeatherCallback<DwWeatherHourlyBean> callback) {
        getDataStr(cityId, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    DwWeatherHourlyBean weatherHourlyBean = new ShResultData(data).getWeatherHourlyBean();
                    if (weatherHourlyBean != null) {
                        weatherHourlyBean.setCityId(cityId);
                        weatherHourlyBean.setUpdateFrom("S");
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

}
