/*
 * Fetches a city's weather from a remote weather API by station id and assembles it into a grouped
 * object. getWeather serves a raw body from an in-memory per-city cache if it was saved less than
 * five minutes ago. Otherwise it sends a GET with stationId and type=1 and caches the body only
 * when ShResultData reports success. getWeatherGroup parses the body into now, daily and hourly
 * parts, all three required, and caps daily at 15 entries. It tags each part with the city, source
 * "S" and the build time, and attaches no air or warning data.
 */
package com.velnolix.api.verynice.weather.apis.request;

import android.text.TextUtils;

import com.velnolix.api.verynice.weather.DApiWeatherCallback;
import com.velnolix.api.verynice.weather.apis.single.sohuapi.bean.ShResultData;
import com.velnolix.api.verynice.weather.bean.DwGorupWeatherData;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.http.verynice.DHttpManager;
import com.velnolix.http.verynice.callback.RxCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiReqSohu {
    /**
     * Shared instance; its two maps are the cache for all callers using it.
     */
    public static ApiReqSohu instance = new ApiReqSohu();

    /**
     * Epoch-millisecond save time per station id, written alongside mapResult in saveWeather.
     */
    Map<String, Long> mapLastSaveTime = new HashMap<>();
    Map<String, String> mapResult = new HashMap<>();

    DHttpManager httpManager;

    /**
     * Built lazily once with an empty header map; getWeather passes an absolute URL.
     */
    private DHttpManager getHttpManager() {
        if (httpManager == null) {
            Map<String, String> headerMap = new HashMap();
            httpManager = new DHttpManager.Builder()
                    .setBaseUrl("http://weather.sohu.com")
                    .setHeaderMap(headerMap)//设置header
                    .build();
        }
        return httpManager;
    }

    private void saveWeather(String cityCode, String info) {

        mapResult.put(cityCode, info);
        mapLastSaveTime.put(cityCode, System.currentTimeMillis());
    }

    /**
     * 拉取天气信息
     * return 数据有可能为空或者出错。注意处理。
     */
    public void getWeather(final String cityCode, final DApiWeatherCallback<String> callback) {
        // A hit requires a non-empty body saved strictly less than 300000 ms ago, and it calls
        // back synchronously without a request.
        if (mapResult.containsKey(cityCode)
                && !TextUtils.isEmpty(mapResult.get(cityCode))
                && mapLastSaveTime.containsKey(cityCode)
                && (System.currentTimeMillis() - mapLastSaveTime.get(cityCode)) < UPDATE_INTERVAL_TIME
                ) {
            callback.onSuccess(mapResult.get(cityCode));
        }else {
            String url = "http://weather.sohu.com/api/weather/homepage";

            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("stationId", cityCode);
            // type is sent as the integer 1 next to the station id; the cache key is the station
            // id alone, so this value plays no part in caching.
            paramsMap.put("type", 1);

            getHttpManager().createGet(url, paramsMap, new RxCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String s) {

                    // Parsing only decides caching; exceptions are swallowed, so an unparsable
                    // body is passed on uncached.
                    try {
                        ShResultData resultData = new ShResultData(s);
                        if (resultData.isSuccess()) {
                            saveWeather(cityCode, s);
                        }

                    } catch (Exception e) {

                    }
                    // Delivered for every HTTP success, including bodies that report failure.
                    callback.onSuccess(s);
                }

                @Override
                public void onError(int code, String msg) {
                    callback.onFail();
                }
            }).execute();
        }
    }

    /**
     * 拉取整体的天气数据
     */
    public void getWeatherGroup(final String cityCode, final DApiWeatherCallback<DwGorupWeatherData> callback) {

        // Cached bodies are parsed again on each call, and every part receives the current time as
        // its update time.
        getWeather(cityCode, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    DwGorupWeatherData groupWeatherData = new DwGorupWeatherData();
                    groupWeatherData.setCityId(cityCode);
                    groupWeatherData.setUpdateFrom(TYPE_FROM);
                    groupWeatherData.setUpdateTime(Calendar.getInstance().getTimeInMillis());

                    ShResultData resultData = new ShResultData(s);

                    // 天气信息
                    DwWeatherNowBean nowWeatherData = resultData.getWeatherNowBean();
                    DwWeatherDailyBean dailyWeatherData = resultData.getWeatherDailyBean();
                    DwWeatherHourlyBean hourlyWeatherData = resultData.getWeatherHourlyBean();

                    // All three parts must parse; otherwise the call fails.
                    if (null != nowWeatherData && null != dailyWeatherData && null != hourlyWeatherData) {
                        nowWeatherData.setCityId(cityCode);
                        nowWeatherData.setUpdateFrom(TYPE_FROM);
                        nowWeatherData.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                        groupWeatherData.setNowBean(nowWeatherData);

                        if (dailyWeatherData != null) {
                            dailyWeatherData.setCityId(cityCode);
                            dailyWeatherData.setUpdateFrom(TYPE_FROM);
                            dailyWeatherData.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                            List<DwWeatherDailyBean.DailyBean> beanList = dailyWeatherData.getDaily();
                            if (null != beanList) {
                                if (beanList.size() >= 15) {
                                    // Daily list is cut to its first 15 entries: 18 entries keep
                                    // indexes 0 to 14, and 12 stay as they are.
                                    dailyWeatherData.setDaily(beanList.subList(0, 15));
                                }else {
                                    dailyWeatherData.setDaily(beanList);
                                }
                            }
                            groupWeatherData.setDailyBean(dailyWeatherData);
                        }

                        if (hourlyWeatherData != null) {
                            hourlyWeatherData.setCityId(cityCode);
                            hourlyWeatherData.setUpdateFrom(TYPE_FROM);
                            hourlyWeatherData.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                            groupWeatherData.setHourlyBean(hourlyWeatherData);
                        }

                        callback.onSuccess(groupWeatherData);

                    }else {
                        callback.onFail();
                    }

                } catch (Exception e1) {
                    // Any parse or build exception is printed and turned into onFail.
                    e1.printStackTrace();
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
     * Source tag stamped on every part built here.
     */
    private static final String TYPE_FROM = "S";
    /**
     * Cache lifetime of 5 × 60 × 1000 = 300000 ms.
     */
    private static final long UPDATE_INTERVAL_TIME = 5 * 60 * 1000;
}
