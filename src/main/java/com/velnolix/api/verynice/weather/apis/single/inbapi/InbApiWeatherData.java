package com.velnolix.api.verynice.weather.apis.single.inbapi;

import com.velnolix.api.verynice.weather.DApiWeatherCallback;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;

/**
 * Source "D". Its service's address is not named anywhere in the project (only its envelope,
 * InbapiResultData, is), so it cannot serve: it answers onFail and the loader moves to the next source.
 */
public class InbApiWeatherData {
    public static InbApiWeatherData instance = new InbApiWeatherData();

    public void getWeatherNow(String cityId, DApiWeatherCallback<DwWeatherNowBean> callback) {
        callback.onFail();
    }

    public void getWeatherDaily(String cityId, DApiWeatherCallback<DwWeatherDailyBean> callback) {
        callback.onFail();
    }
}
