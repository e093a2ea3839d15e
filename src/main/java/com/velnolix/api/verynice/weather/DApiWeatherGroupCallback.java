/*
 * Receiver for several weather results at once. It has one method for each bean kind: now, daily,
 * hourly, warning and air. A single argument-free onFail reports failure.
 */
package com.velnolix.api.verynice.weather;

import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;

public interface DApiWeatherGroupCallback {
    void onCallbackNow(DwWeatherNowBean bean);
    void onCallbackDay(DwWeatherDailyBean bean);
    void onCallbackHour(DwWeatherHourlyBean bean);
    void onCallbackWarn(DwWeatherWarningBean bean);
    void onCallbackAir(DwWeatherAirNowBean bean);
    void onFail();
}
