/*
 * Fetches weather for a city code from a remote service and turns the response into a grouped
 * weather object whose parts are tagged with city, source and time. getWeather is the network
 * entry that getWeatherGroup uses. It first checks an in-memory cache keyed by city code. On a
 * miss it issues a GET through a lazily built HTTP manager and stores the raw body only when
 * SllResultData2 reports success. getWeatherGroup parses whatever string it receives, so a cached
 * body is parsed again on each call, while getWeatherGroupOld is a separate, uncached path to
 * another endpoint that parses with SllResultData.
 */
package com.velnolix.api.verynice.weather.apis.request;

import android.text.TextUtils;

import com.velnolix.api.verynice.weather.DApiWeatherCallback;
import com.velnolix.api.verynice.weather.apis.single.sllapi.bean.SllResultData;
import com.velnolix.api.verynice.weather.apis.single.sllapi.bean.SllResultData2;
import com.velnolix.api.verynice.weather.bean.DwGorupWeatherData;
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

/**
 * 接口：http://cloud.tq.360.cn/weather/city/101290101?城市代码
 */
public class ApiReq360 {
    /**
     * Shared instance; the cache maps below live on it, so callers that go through this field
     * share one cache.
     */
    public static ApiReq360 instance = new ApiReq360();

    /**
     * Epoch milliseconds at which each city's body was saved; written together with mapResult in
     * saveWeather and compared against UPDATE_INTERVAL_TIME in getWeather.
     */
    Map<String, Long> mapLastSaveTime = new HashMap<>();
    /**
     * Raw response body per city code, kept only for responses that parsed as successful.
     */
    Map<String, String> mapResult = new HashMap<>();

    DHttpManager httpManager;

    /**
     * Builds the manager on first use and reuses it afterwards; the header map is empty, and the
     * base URL is set although getWeather passes an absolute URL.
     */
    private DHttpManager getHttpManager() {
        if (httpManager == null) {
            Map<String, String> headerMap = new HashMap();
            httpManager = new DHttpManager.Builder()
                    .setBaseUrl("http://cloud.tq.360.cn")
                    .setHeaderMap(headerMap)//设置header
                    .build();
        }
        return httpManager;
    }

    /**
     * Writes both maps together so getWeather finds a body and its timestamp under the same key; a
     * later save for the same city replaces both.
     */
    private void saveWeather(String cityCode, String info) {

        mapResult.put(cityCode, info);
        mapLastSaveTime.put(cityCode, System.currentTimeMillis());
    }

    /**
     * 拉取天气信息
     * return 数据有可能为空或者出错。注意处理。
     */
    public void getWeather(final String cityCode, final DApiWeatherCallback<String> callback) {
        // A cache hit needs a non-empty stored body and an age strictly under
        // UPDATE_INTERVAL_TIME: a body saved 240000 ms ago is served from memory, one saved 300000
        // ms ago triggers a new request. A hit calls back synchronously on the caller's thread.
        if (mapResult.containsKey(cityCode)
                && !TextUtils.isEmpty(mapResult.get(cityCode))
                && mapLastSaveTime.containsKey(cityCode)
                && (System.currentTimeMillis() - mapLastSaveTime.get(cityCode)) < UPDATE_INTERVAL_TIME
                ) {
            callback.onSuccess(mapResult.get(cityCode));
        }else {
            // The city code goes into the path, and no query parameters are added.
            String url = "http://cloud.tq.360.cn/weather/city/" + cityCode;

            Map<String, Object> paramsMap = new HashMap<String, Object>();

            getHttpManager().createGet(url, paramsMap, new RxCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String s) {

                    // Parsing here only decides whether to cache; a parse exception is swallowed,
                    // so a malformed body is not cached but is still passed on.
                    try {
                        SllResultData2 resultData = new SllResultData2(s);
                        if (resultData.isSuccess()) {
                            saveWeather(cityCode, s);
                        }
                    } catch (Exception e) {

                    }
                    // Runs whether or not the body was saved, so callers receive the raw string
                    // even when the service reported a failure and must check it themselves.
                    callback.onSuccess(s);
                }

                @Override
                public void onError(int code, String msg) {
                    // The HTTP error code and message are dropped; callers only learn that the
                    // fetch failed.
                    callback.onFail();
                }
            }).execute();
        }
    }

    /**
     * 拉取整体的天气数据
     */
    public void getWeatherGroup(final String cityCode, final DApiWeatherCallback<DwGorupWeatherData> callback) {

        // Inherits the cache from getWeather, so repeated calls within five minutes rebuild the
        // group from the same stored body without a request.
        getWeather(cityCode, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    DwGorupWeatherData groupWeatherData = new DwGorupWeatherData();
                    groupWeatherData.setCityId(cityCode);
                    groupWeatherData.setUpdateFrom("L");
                    // Each part is stamped with the time the group is built, not the time the body
                    // was fetched, so a group built from a cached body still carries the current
                    // time.
                    groupWeatherData.setUpdateTime(Calendar.getInstance().getTimeInMillis());

                    SllResultData2 resultData = new SllResultData2(s);

                    // 天气信息
                    DwWeatherNowBean nowWeatherData = resultData.getWeatherNowBean();
                    DwWeatherDailyBean dailyWeatherData = resultData.getWeatherDailyBean();
                    DwWeatherHourlyBean hourlyWeatherData = resultData.getWeatherHourlyBean();
                    DwWeatherAirNowBean nowAirData = resultData.getWeatherAirNowBean();
                    DwWeatherWarningBean warningBean = resultData.getWeatherWarningBean();

                    // Now, daily and hourly data are all required, and if any is missing the whole
                    // result fails; air quality and warnings below are optional and are left unset
                    // when absent.
                    if (null != nowWeatherData && null != dailyWeatherData && null != hourlyWeatherData) {
                        nowWeatherData.setCityId(cityCode);
                        nowWeatherData.setUpdateFrom("L");
                        nowWeatherData.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                        groupWeatherData.setNowBean(nowWeatherData);

                        if (dailyWeatherData != null) {
                            dailyWeatherData.setCityId(cityCode);
                            dailyWeatherData.setUpdateFrom("L");
                            dailyWeatherData.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                            List<DwWeatherDailyBean.DailyBean> beanList = dailyWeatherData.getDaily();
                            if (null != beanList) {
                                // Caps the daily forecast at 15 entries: a list of 20 keeps
                                // indexes 0 to 14, and a list of 10 is kept whole. subList returns
                                // a view backed by the parsed list.
                                if (beanList.size() >= 15) {
                                    dailyWeatherData.setDaily(beanList.subList(0, 15));
                                }else {
                                    dailyWeatherData.setDaily(beanList);
                                }
                            }
                            groupWeatherData.setDailyBean(dailyWeatherData);
                        }

                        if (hourlyWeatherData != null) {
                            hourlyWeatherData.setCityId(cityCode);
                            hourlyWeatherData.setUpdateFrom("L");
                            hourlyWeatherData.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                            groupWeatherData.setHourlyBean(hourlyWeatherData);
                        }

                        if (nowAirData != null) {
                            nowAirData.setCityId(cityCode);
                            nowAirData.setUpdateFrom("L");
                            nowAirData.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                            groupWeatherData.setAirBean(nowAirData);
                        }

                        if (warningBean != null) {
                            warningBean.setCityId(cityCode);
                            warningBean.setUpdateFrom("L");
                            warningBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                            groupWeatherData.setWarningBean(warningBean);
                        }

                        callback.onSuccess(groupWeatherData);

                    }else {
                        callback.onFail();
                    }

                } catch (Exception e1) {
                    // Any exception while parsing or assembling is printed and reported as a
                    // failure instead of propagating.
                    e1.printStackTrace();
                    callback.onFail();
                }
            }

            @Override
            public void onFail() {
                // Fetch failures from getWeather are forwarded unchanged.
                callback.onFail();
            }
        });
    }

    /**
     * 拉取整体的天气数据
     */
    public void getWeatherGroupOld(final String cityCode, final DApiWeatherCallback<DwGorupWeatherData> callback) {
        // Fallback used when cityCode does not parse as a number; the code parameter below still
        // sends the original string, and only the c value uses this number.
        long code = 101010100;
        try {
            code = Long.parseLong(cityCode);
        }catch (Exception e) {

        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("code", cityCode);
        paramsMap.put("app", "tq360");
        // The c parameter is t plus the numeric city code, so t = 1000 and code = 42 give c =
        // 1042. The _ parameter reads the clock a second time, so it can differ slightly from t.
        long t = new Date().getTime();
        paramsMap.put("t", t);
        paramsMap.put("c", t + code);
        paramsMap.put("_jsonp", "renderData");
        paramsMap.put("_", new Date().getTime());
        // Absolute URL on a different host from the base URL; this path has no cache and never
        // calls saveWeather, so every call makes a request.
        getHttpManager().createGet("http://tq.360.cn/api/weatherquery/querys", paramsMap, new RxCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                try {
                    DwGorupWeatherData groupWeatherData = new DwGorupWeatherData();
                    groupWeatherData.setCityId(cityCode);
                    groupWeatherData.setUpdateFrom("L");
                    groupWeatherData.setUpdateTime(Calendar.getInstance().getTimeInMillis());

                    // Parses with SllResultData rather than SllResultData2; the assembly below
                    // keeps the same rules as getWeatherGroup, with the 15-entry daily cap and
                    // now, daily and hourly all required.
                    SllResultData resultData = new SllResultData(s);

                    // 天气信息
                    DwWeatherNowBean nowWeatherData = resultData.getWeatherNowBean();
                    DwWeatherDailyBean dailyWeatherData = resultData.getWeatherDailyBean();
                    DwWeatherHourlyBean hourlyWeatherData = resultData.getWeatherHourlyBean();
                    DwWeatherAirNowBean nowAirData = resultData.getWeatherAirNowBean();
                    DwWeatherWarningBean warningBean = resultData.getWeatherWarningBean();

                    if (null != nowWeatherData && null != dailyWeatherData && null != hourlyWeatherData) {
                        nowWeatherData.setCityId(cityCode);
                        nowWeatherData.setUpdateFrom("L");
                        nowWeatherData.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                        groupWeatherData.setNowBean(nowWeatherData);

                        if (dailyWeatherData != null) {
                            dailyWeatherData.setCityId(cityCode);
                            dailyWeatherData.setUpdateFrom("L");
                            dailyWeatherData.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                            List<DwWeatherDailyBean.DailyBean> beanList = dailyWeatherData.getDaily();
                            if (null != beanList) {
                                if (beanList.size() >= 15) {
                                    dailyWeatherData.setDaily(beanList.subList(0, 15));
                                }else {
                                    dailyWeatherData.setDaily(beanList);
                                }
                            }
                            groupWeatherData.setDailyBean(dailyWeatherData);
                        }

                        if (hourlyWeatherData != null) {
                            hourlyWeatherData.setCityId(cityCode);
                            hourlyWeatherData.setUpdateFrom("L");
                            hourlyWeatherData.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                            groupWeatherData.setHourlyBean(hourlyWeatherData);
                        }

                        if (nowAirData != null) {
                            nowAirData.setCityId(cityCode);
                            nowAirData.setUpdateFrom("L");
                            nowAirData.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                            groupWeatherData.setAirBean(nowAirData);
                        }

                        if (warningBean != null) {
                            warningBean.setCityId(cityCode);
                            warningBean.setUpdateFrom("L");
                            warningBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                            groupWeatherData.setWarningBean(warningBean);
                        }

                        callback.onSuccess(groupWeatherData);

                    }else {
                        callback.onFail();
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                    callback.onFail();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Logs the failure under the getWeatherGroup tag, drops the HTTP code and message,
                // and reports failure to the caller.
                DddLog.e("getWeatherGroup onFailure---");
                callback.onFail();
            }
        }).execute();
    }

    private static final String KEY_WEATHER_LIFE29 = "KEY_WEATHER_LIFE29_";
    /**
     * Five minutes in milliseconds (5 × 60 × 1000 = 300000), the freshness limit for cached
     * bodies.
     */
    private static final long UPDATE_INTERVAL_TIME = 5 * 60 * 1000;
}
