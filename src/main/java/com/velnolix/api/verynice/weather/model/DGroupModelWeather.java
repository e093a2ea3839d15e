/*
 * Loads the combined weather group for one city by trying providers in turn until one succeeds.
 * startLoad fills the inherited configList from CheckModelConfigUtil's group list or from a
 * built-in order, then calls onNext. onNext takes the head code and calls that provider, passing
 * this object as the callback. onFail calls onNext again, so each failure uses up one code. The
 * first success goes to the caller, and an empty list reports onFail to it.
 */
package com.velnolix.api.verynice.weather.model;

import com.velnolix.api.verynice.weather.DApiWeatherCallback;
import com.velnolix.api.verynice.weather.apis.group.QApiWeatherDataGroup;
import com.velnolix.api.verynice.weather.apis.group.SllApiWeatherDataGroup2;
import com.velnolix.api.verynice.weather.apis.group.SohuMzApiWeatherDataGroup;
import com.velnolix.api.verynice.weather.bean.DwGorupWeatherData;
import com.velnolix.api.verynice.weather.util.CheckModelConfigUtil;
import com.velnolix.log.DddLog;

import java.util.List;

public class DGroupModelWeather extends DModelBaseWeather implements DApiWeatherCallback<DwGorupWeatherData> {

    String cityId;
    DApiWeatherCallback<DwGorupWeatherData> callback;

    public DGroupModelWeather(String cityId, DApiWeatherCallback<DwGorupWeatherData> callback) {
        this.cityId = cityId;
        this.callback = callback;
    }

    @Override
    public void startLoad() {
        configList.clear();

        List<String> modelList = CheckModelConfigUtil.instance.getGroup();
        // A null or empty configured list falls back to the built-in order.
        if (modelList != null && modelList.size() > 0) {
            configList.addAll(modelList);
        } else {
            configList.add(TYPE_SLL);
            configList.add(TYPE_SH);
            configList.add(TYPE_DW);
            configList.add(TYPE_QAPI);
        }

        onNext();
    }

    @Override
    public void onSuccess(DwGorupWeatherData data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void onFail() {
        onNext();
    }

    @Override
    public void onNext() {
        if (configList == null || configList.isEmpty()) {
            callback.onFail();
        } else {

            // The head is removed before dispatch, so a later failure moves on instead of retrying
            // the same provider.
            String model = configList.get(0);
            configList.remove(0);
            DddLog.e("onNext:" + model);
            if (TYPE_SLL.equals(model)) {
                SllApiWeatherDataGroup2.instance.getWeatherGroup(cityId, this);
            } else if (TYPE_SH.equals(model)) {
                new SohuMzApiWeatherDataGroup().getWeatherGroup(cityId, this);
            } else if (TYPE_QAPI.equals(model)) {
                new QApiWeatherDataGroup().getWeatherGroup(cityId, this);
            } else {
                // Codes with no branch here are dropped at once; with the default order L, S, D,
                // Q, failures of L and S skip D and go straight to Q.
                onNext();
            }
        }
    }
}
