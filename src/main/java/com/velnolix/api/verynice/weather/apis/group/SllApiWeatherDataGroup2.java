package com.velnolix.api.verynice.weather.apis.group;

import com.velnolix.api.verynice.weather.DApiWeatherCallback;
import com.velnolix.api.verynice.weather.apis.request.ApiReq360;
import com.velnolix.api.verynice.weather.bean.DwGorupWeatherData;

// All of a city's weather at once from cloud.tq.360.cn: ApiReq360 already fetches and splits it.
public class SllApiWeatherDataGroup2 {
    public static SllApiWeatherDataGroup2 instance = new SllApiWeatherDataGroup2();

    public void getWeatherGroup(String cityId, DApiWeatherCallback<DwGorupWeatherData> callback) {
        ApiReq360.instance.getWeatherGroup(cityId, callback);
    }
}
