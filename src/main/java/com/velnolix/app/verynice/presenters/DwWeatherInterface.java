/*
 * Receiver contract for weather results: an implementer gets current conditions, hourly and daily
 * forecasts, live air quality and weather warnings, each through its own update method that
 * carries the matching bean.
 */
package com.velnolix.app.verynice.presenters;

import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;

public interface DwWeatherInterface {
    void updateWeatherNow(DwWeatherNowBean weatherNowBean);

    void updateWeatherHourly(DwWeatherHourlyBean weatherHourlyBean);

    void updateWeatherDaily(DwWeatherDailyBean weatherDailyBean);

    //实时空气
    void updateAirNow(DwWeatherAirNowBean airNowBean);

    /**
     * 实时天气灾害预警
     */
    void updateWarning(DwWeatherWarningBean warningBean);

}
