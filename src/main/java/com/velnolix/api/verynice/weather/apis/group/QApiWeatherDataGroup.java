/*
 * Sends five requests for one city together and answers the caller only once all five have
 * answered. For each request, part builds a callback that stores a successful bean into the shared
 * group. Every answer, success or failure, is then counted by done, and only the fifth count
 * decides what the caller receives.
 */
package com.velnolix.api.verynice.weather.apis.group;

import com.velnolix.api.verynice.weather.DApiWeatherCallback;
import com.velnolix.api.verynice.weather.apis.single.qapi.QApiWeatherData;
import com.velnolix.api.verynice.weather.bean.DwGorupWeatherData;

import java.util.Calendar;

/**
 * All of a city's weather at once from QWeather: the five single requests, gathered when all have
 * answered. Now, daily and hourly are required, air and warnings are kept when they come.
 */
public class QApiWeatherDataGroup {
    /**
     * Must equal the number of requests getWeatherGroup sends; if it were larger, done would never
     * reach it and the caller would never hear back.
     */
    private static final int PARTS = 5;
    private final DwGorupWeatherData group = new DwGorupWeatherData();
    private int answered = 0;
    private DApiWeatherCallback<DwGorupWeatherData> callback;

    private <T> DApiWeatherCallback<T> part(final Setter<T> setter) {
        return new DApiWeatherCallback<T>() {
            @Override
            public void onSuccess(T bean) {
                setter.set(bean);
                done();
            }

            @Override
            public void onFail() {
                done();
            }
        };
    }

    private interface Setter<T> {
        void set(T bean);
    }

    private void done() {
        if (++answered < PARTS) {
            return;
        }
        // A failed part leaves its field null, so a failed daily request fails the whole group
        // even when the other four succeed; a failed air or warning request does not.
        if (group.getNowBean() == null || group.getDailyBean() == null || group.getHourlyBean() == null) {
            callback.onFail();
            return;
        }
        group.setUpdateFrom("Q");
        group.setUpdateTime(Calendar.getInstance().getTimeInMillis());
        callback.onSuccess(group);
    }

    public void getWeatherGroup(String cityId, DApiWeatherCallback<DwGorupWeatherData> callback) {
        // Set first, since done reads it and a part may answer at once.
        this.callback = callback;
        group.setCityId(cityId);
        QApiWeatherData api = QApiWeatherData.instance;
        api.getWeatherNow(cityId, part(group::setNowBean));
        api.getWeatherDaily(cityId, part(group::setDailyBean));
        api.getWeatherHourly(cityId, part(group::setHourlyBean));
        api.getWeatherAirNow(cityId, part(group::setAirBean));
        api.getWeatherWarning(cityId, part(group::setWarningBean));
    }
}
