/*
 * Serves weather data for a city from local storage first and from a network load second, through
 * one shared instance. Each getter reads a bean stored under a key prefix plus the cityId. If the
 * bean's update time is younger than that kind's limit, the getter returns it; otherwise it starts
 * a model load, passes the result on and saves it back under the same key. The group getter also
 * keeps in-memory state for each city: the time its last request started, the last result it
 * delivered and a list of waiting callbacks. Calls within ten seconds of a started request reuse
 * that request's result instead of loading again.
 */
package com.velnolix.api.verynice.weather;

import android.content.Context;

import com.velnolix.api.verynice.weather.bean.DwGorupWeatherData;
import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;
import com.velnolix.api.verynice.weather.model.DGroupModelWeather;
import com.velnolix.api.verynice.weather.model.DModelWeatherAir;
import com.velnolix.api.verynice.weather.model.DModelWeatherDaily;
import com.velnolix.api.verynice.weather.model.DModelWeatherDailyMore;
import com.velnolix.api.verynice.weather.model.DModelWeatherHourly;
import com.velnolix.api.verynice.weather.model.DModelWeatherNow;
import com.velnolix.api.verynice.weather.model.DModelWeatherWarning;
import com.velnolix.api.verynice.weather.util.DaSpUtils;
import com.velnolix.log.DddLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DApiWeatherData {
    /**
     * 3,600,000 ms, the freshness limit for the daily, extended daily and air beans.
     */
    private static final long UPDATE_INTERVAL_TIME = 1000*60*60;//1h
    /**
     * 30,000 ms. A group bean saved at time t is reused when read at t+29 s and reloaded when read
     * at t+30 s.
     */
    private static final long UPDATE_INTERVAL_TIME_GROUP = 1000*30;//30s
    /**
     * Storage key prefixes; the cityId is appended, so each city and each data kind gets its own
     * entry.
     */
    private static final String KEY_WEATHER_GROUP = "KEY_WEATHER_GROUP_";
    private static final String KEY_WEATHER_NOW = "KEY_WEATHER_NOW_";
    private static final String KEY_WEATHER_DAILY = "KEY_WEATHER_DAILY_";
    private static final String KEY_WEATHER_DAILY_MORE = "KEY_WEATHER_DAILY_MORE_";
    private static final String KEY_WEATHER_HOURLY = "KEY_WEATHER_HOURLY_";
    private static final String KEY_WEATHER_WARNING = "KEY_WEATHER_WARNING_";
    private static final String KEY_WEATHER_AIR_NOW = "KEY_WEATHER_AIR_NOW_";

    /**
     * 600,000 ms (10 minutes), the freshness limit for the now, hourly and warning beans.
     */
    private static final long UPDATE_INTERVAL_NOW = 1000*60*10;
    /**
     * Eagerly created shared instance; the maps below live as long as it does, so their state is
     * shared by every caller that goes through it.
     */
    public static DApiWeatherData instance=new DApiWeatherData();

    /**
     * Start time in ms of the last group request for each cityId; it is cleared on a failed load
     * in getWeatherGroup so the next call is not throttled.
     */
    Map<String, Long> mapLastTimeRequest=new HashMap<>();
    /**
     * Last group result for each cityId; it is removed when a new load starts, so callers
     * throttled during that load wait in mapCallback instead of receiving the old value.
     */
    Map<String, DwGorupWeatherData> mapLastTimData=new HashMap<>();
    /**
     * Callbacks that arrived inside the throttle window while no result was in memory;
     * callbackList answers them and drops the list once a load ends.
     */
    Map<String, List<DApiWeatherCallback<DwGorupWeatherData> >> mapCallback=new HashMap<>();
    public void getWeatherGroup(final Context context, final String cityId, final DApiWeatherCallback<DwGorupWeatherData> callback) {
        DddLog.d("-------getWeatherGroup:"+cityId);
        // Throttle: a request started less than 10 s ago is not repeated. If a request started at
        // 1,000 ms, a call at 9,000 ms gives 8,000 < 10,000 and is throttled, while a call at
        // 12,000 ms gives 11,000 and goes ahead.
        if(mapLastTimeRequest.containsKey(cityId)&&
                mapLastTimeRequest.get(cityId)>0&&
                System.currentTimeMillis()-mapLastTimeRequest.get(cityId)<1000*10)
        {
            DddLog.d("getWeatherGroup 请求频繁:"+cityId);
            // Inside the window, answer at once from memory if the earlier request already
            // finished; otherwise queue the callback until that request ends.
            if(mapLastTimData.containsKey(cityId)&&
                    mapLastTimData.get(cityId)!=null)
            {
                callback.onSuccess(mapLastTimData.get(cityId));
            }else{
                List<DApiWeatherCallback<DwGorupWeatherData> > list=mapCallback.get(cityId);
                if(list==null)
                {
                    list =new ArrayList<>();
                    mapCallback.put(cityId, list);
                }
                list.add(callback);
            }
            return;
        }
        // Stamped before any load, so calls that arrive while this load is in flight take the
        // throttled path.
        mapLastTimeRequest.put(cityId, System.currentTimeMillis());

        final DwGorupWeatherData bean= DaSpUtils.getBean(context, KEY_WEATHER_GROUP+cityId, DwGorupWeatherData.class);
        // A stored bean younger than 30 s is served without a network load and also becomes the
        // in-memory result for throttled callers.
        if(bean!=null&&Calendar.getInstance().getTimeInMillis()-bean.getUpdateTime()<UPDATE_INTERVAL_TIME_GROUP)
        {
            DddLog.d("getWeatherGroup old:"+cityId+"---"+bean.getUpdateTime()+"---"+bean.getUpdateTimeStr());
            callback.onSuccess(bean);
            mapLastTimData.put(cityId, bean);
        }else{
            // Drop the old in-memory result so callers throttled during this load are queued for
            // the fresh one.
            mapLastTimData.remove(cityId);
            DddLog.d("getWeatherGroup new:"+cityId);
            new DGroupModelWeather(cityId, new DApiWeatherCallback<DwGorupWeatherData>() {
                @Override
                public void onSuccess(DwGorupWeatherData data) {
                    callback.onSuccess(data);
                    DaSpUtils.saveBean(context, KEY_WEATHER_GROUP+cityId, data);
                    // Memory is updated before the queued callbacks run, so a call they make
                    // inside the window is answered with this data.
                    mapLastTimData.put(cityId, data);
                    callbackList(cityId, data);
                }

                @Override
                public void onFail() {
                    // Clearing the stamp lets the next call load again right away instead of
                    // waiting out the 10 s window.
                    mapLastTimeRequest.remove(cityId);
                    callback.onFail();
                    // A null result makes callbackList report failure to every queued callback.
                    callbackList(cityId, null);
                }
            }).startLoad();
        }
    }

    /**
     * 先返回本地缓存，缓存过期时再请求网络
     */
    public void getWeatherGroupLocal(final Context context, final String cityId, final DApiWeatherCallback<DwGorupWeatherData> callback) {
        DddLog.d("-------getWeatherGroupLocal:"+cityId);

        final DwGorupWeatherData bean= DaSpUtils.getBean(context, KEY_WEATHER_GROUP+cityId, DwGorupWeatherData.class);
        if(bean!=null&&Calendar.getInstance().getTimeInMillis()-bean.getUpdateTime()<UPDATE_INTERVAL_TIME_GROUP)
        {
            DddLog.d("getWeatherGroupLocal old:"+cityId+"---"+bean.getUpdateTime()+"---"+bean.getUpdateTimeStr());
            callback.onSuccess(bean);
        }else{
            // A stale bean is still delivered first, so the callback can fire twice: stale data,
            // then the fresh result or onFail.
            if(bean!=null)
            {
                callback.onSuccess(bean);
            }

            DddLog.d("getWeatherGroupLocal new:"+cityId);
            new DGroupModelWeather(cityId, new DApiWeatherCallback<DwGorupWeatherData>() {
                @Override
                public void onSuccess(DwGorupWeatherData data) {
                    callback.onSuccess(data);
                    DaSpUtils.saveBean(context, KEY_WEATHER_GROUP+cityId, data);
                    // Also fills the in-memory result and flushes callbacks that getWeatherGroup
                    // queued for this city.
                    mapLastTimData.put(cityId, data);
                    callbackList(cityId, data);
                }

                @Override
                public void onFail() {
                    // The throttle stamp is left in place here, unlike in getWeatherGroup's
                    // failure path.
                    callback.onFail();
                    callbackList(cityId, null);
                }
            }).startLoad();
        }
    }

    /**
     * Gives a finished group load to each queued callback for cityId: the data when it is
     * non-null, onFail when it is null. Null entries are skipped, and the list is removed
     * afterwards, so a waiter in it is called once.
     */
    private void callbackList(String cityId, DwGorupWeatherData data) {
        List<DApiWeatherCallback<DwGorupWeatherData> > list=mapCallback.get(cityId);
        if(list!=null)
        {
            for(DApiWeatherCallback<DwGorupWeatherData> callback:list)
            {
                if(callback!=null)
                {
                    DddLog.d("getWeatherGroup callbackList:"+cityId);
                    if(data != null)
                    {
                        callback.onSuccess(data);
                    }else{
                        callback.onFail();
                    }
                }
            }
            mapCallback.remove(cityId);
        }
    }

    /**
     * Same flow as the group getter without throttling, using a 10-minute limit. On a failed load
     * nothing is stored, and a stale bean, if any, is not returned.
     */
    public void getWeatherNow(final Context context, final String cityId, final DApiWeatherCallback<DwWeatherNowBean> callback) {
        final DwWeatherNowBean bean= DaSpUtils.getBean(context, KEY_WEATHER_NOW+cityId, DwWeatherNowBean.class);
        if(bean!=null&&Calendar.getInstance().getTimeInMillis()-bean.getUpdateTime()<UPDATE_INTERVAL_NOW)
        {
            DddLog.d("getWeatherNow old:"+cityId+"---"+bean.getUpdateTime());
            callback.onSuccess(bean);
        }else{
            DddLog.d("getWeatherNow new:"+cityId);
            new DModelWeatherNow(cityId, new DApiWeatherCallback<DwWeatherNowBean>() {
                @Override
                public void onSuccess(DwWeatherNowBean bean) {
                    callback.onSuccess(bean);
                    DaSpUtils.saveBean(context, KEY_WEATHER_NOW+cityId, bean);
                }

                @Override
                public void onFail() {
                    callback.onFail();
                }
            }).startLoad();
        }
    }

    /**
     * One-hour limit; the loaded bean reaches the callback before it is saved.
     */
    public void getWeatherDaily(final Context context, final String cityId, final DApiWeatherCallback<DwWeatherDailyBean> callback) {
        final DwWeatherDailyBean bean= DaSpUtils.getBean(context, KEY_WEATHER_DAILY+cityId, DwWeatherDailyBean.class);
        if(bean!=null&&Calendar.getInstance().getTimeInMillis()-bean.getUpdateTime()<UPDATE_INTERVAL_TIME)
        {
            DddLog.d("getWeatherDaily old:"+cityId+"---"+bean.getUpdateTime());
            callback.onSuccess(bean);
        }else{
            DddLog.d("getWeatherDaily new:"+cityId);
            new DModelWeatherDaily(cityId, new DApiWeatherCallback<DwWeatherDailyBean>() {
                @Override
                public void onSuccess(DwWeatherDailyBean bean) {
                    callback.onSuccess(bean);
                    DaSpUtils.saveBean(context, KEY_WEATHER_DAILY+cityId, bean);
                }

                @Override
                public void onFail() {
                    callback.onFail();
                }
            }).startLoad();
        }
    }

    /**
     * The key has no days part, so within the hour a stored bean is returned whatever days is
     * passed. Here the bean is saved before the callback runs.
     */
    public void getWeatherDailyMore(final Context context, final String cityId,final int days, final DApiWeatherCallback<DwWeatherDailyBean> callback) {
        final DwWeatherDailyBean bean= DaSpUtils.getBean(context, KEY_WEATHER_DAILY_MORE+cityId, DwWeatherDailyBean.class);
        if(bean!=null&&Calendar.getInstance().getTimeInMillis()-bean.getUpdateTime()<UPDATE_INTERVAL_TIME)
        {
            DddLog.d("getWeatherDaily old:"+cityId+"---"+bean.getUpdateTime());
            callback.onSuccess(bean);
        }else{
            DddLog.d("getWeatherDaily new:"+cityId);
            new DModelWeatherDailyMore(cityId,days, new DApiWeatherCallback<DwWeatherDailyBean>() {
                @Override
                public void onSuccess(DwWeatherDailyBean bean) {
                    DaSpUtils.saveBean(context, KEY_WEATHER_DAILY_MORE+cityId, bean);
                    callback.onSuccess(bean);
                }

                @Override
                public void onFail() {
                    callback.onFail();
                }
            }).startLoad();
        }
    }

    /**
     * 10-minute limit, following the same flow as getWeatherNow.
     */
    public void getWeatherHourly(final Context context, final String cityId, final DApiWeatherCallback<DwWeatherHourlyBean> callback) {
        final DwWeatherHourlyBean bean= DaSpUtils.getBean(context, KEY_WEATHER_HOURLY+cityId, DwWeatherHourlyBean.class);
        if(bean!=null&&Calendar.getInstance().getTimeInMillis()-bean.getUpdateTime()<UPDATE_INTERVAL_NOW)
        {
            DddLog.d("getWeatherHourly old:"+cityId+"---"+bean.getUpdateTime());
            callback.onSuccess(bean);
        }else{
            DddLog.d("getWeatherHourly new:"+cityId);
            new DModelWeatherHourly(cityId, new DApiWeatherCallback<DwWeatherHourlyBean>() {
                @Override
                public void onSuccess(DwWeatherHourlyBean bean) {
                    callback.onSuccess(bean);
                    DaSpUtils.saveBean(context, KEY_WEATHER_HOURLY+cityId, bean);
                }

                @Override
                public void onFail() {
                    callback.onFail();
                }
            }).startLoad();
        }
    }

    /**
     * 10-minute limit, following the same flow as getWeatherNow.
     */
    public void getWeatherWarning(final Context context, final String cityId, final DApiWeatherCallback<DwWeatherWarningBean> callback) {
        final DwWeatherWarningBean bean= DaSpUtils.getBean(context, KEY_WEATHER_WARNING+cityId, DwWeatherWarningBean.class);
        if(bean!=null&&Calendar.getInstance().getTimeInMillis()-bean.getUpdateTime()<UPDATE_INTERVAL_NOW)
        {
            DddLog.d("getWeatherWarning old:"+cityId+"---"+bean.getUpdateTime());
            callback.onSuccess(bean);
        }else{
            DddLog.d("getWeatherWarning new:"+cityId);
            new DModelWeatherWarning(cityId, new DApiWeatherCallback<DwWeatherWarningBean>() {
                @Override
                public void onSuccess(DwWeatherWarningBean bean) {
                    callback.onSuccess(bean);
                    DaSpUtils.saveBean(context, KEY_WEATHER_WARNING+cityId, bean);
                }

                @Override
                public void onFail() {
                    callback.onFail();
                }
            }).startLoad();
        }
    }

    /**
     * One-hour limit; this method uses the same storage key and loader as checkModelConfig.
     */
    public void getWeatherAirNow(final Context context, final String cityId, final DApiWeatherCallback<DwWeatherAirNowBean> callback) {
        final DwWeatherAirNowBean bean= DaSpUtils.getBean(context, KEY_WEATHER_AIR_NOW+cityId, DwWeatherAirNowBean.class);
        if(bean!=null&&Calendar.getInstance().getTimeInMillis()-bean.getUpdateTime()<UPDATE_INTERVAL_TIME)
        {
            DddLog.d("getWeatherAirNow old:"+cityId+"---"+bean.getUpdateTime());
            callback.onSuccess(bean);
        }else{
            DddLog.d("getWeatherAirNow new:"+cityId);
            new DModelWeatherAir(cityId, new DApiWeatherCallback<DwWeatherAirNowBean>() {
                @Override
                public void onSuccess(DwWeatherAirNowBean bean) {
                    callback.onSuccess(bean);
                    DaSpUtils.saveBean(context, KEY_WEATHER_AIR_NOW+cityId, bean);
                }

                @Override
                public void onFail() {
                    callback.onFail();
                }
            }).startLoad();
        }
    }

    /**
     * Does the same as getWeatherAirNow and reads and writes the same KEY_WEATHER_AIR_NOW_ entry,
     * so a load by either method serves the other for an hour.
     */
    public void checkModelConfig(final Context context, final String cityId, final DApiWeatherCallback<DwWeatherAirNowBean> callback) {
        final DwWeatherAirNowBean bean= DaSpUtils.getBean(context, KEY_WEATHER_AIR_NOW+cityId, DwWeatherAirNowBean.class);
        if(bean!=null&&Calendar.getInstance().getTimeInMillis()-bean.getUpdateTime()<UPDATE_INTERVAL_TIME)
        {
            DddLog.d("getWeatherAirNow old:"+cityId+"---"+bean.getUpdateTime());
            callback.onSuccess(bean);
        }else{
            DddLog.d("getWeatherAirNow new:"+cityId);
            new DModelWeatherAir(cityId, new DApiWeatherCallback<DwWeatherAirNowBean>() {
                @Override
                public void onSuccess(DwWeatherAirNowBean bean) {
                    callback.onSuccess(bean);
                    DaSpUtils.saveBean(context, KEY_WEATHER_AIR_NOW+cityId, bean);
                }

                @Override
                public void onFail() {
                    callback.onFail();
                }
            }).startLoad();
        }
    }
}
