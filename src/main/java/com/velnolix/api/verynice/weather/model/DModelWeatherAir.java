/*
 * Loads current air quality for one city, trying providers in order until one succeeds. startLoad
 * queues provider codes from CheckModelConfigUtil's air list, or uses a built-in order when that
 * list is null or empty, then calls onNext. onNext removes the head code and asks the matching
 * provider, passing this object as the callback. onFail simply calls onNext, so each failure moves
 * one step down the queue. The first success is forwarded to the caller, and once the queue is
 * empty the caller receives onFail.
 */
package com.velnolix.api.verynice.weather.model;

import com.velnolix.api.verynice.weather.DApiWeatherCallback;
import com.velnolix.api.verynice.weather.apis.other.helpapi.HelpApiWeatherData;
import com.velnolix.api.verynice.weather.apis.single.mzapi.MZapiWeatherData;
import com.velnolix.api.verynice.weather.apis.single.qapi.QApiWeatherData;
import com.velnolix.api.verynice.weather.apis.single.sllapi.SllApiWeatherData;
import com.velnolix.api.verynice.weather.apis.single.sllapi.SllApiWeatherData2;
import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.util.CheckModelConfigUtil;

import java.util.List;

public class DModelWeatherAir extends DModelBaseWeather implements DApiWeatherCallback<DwWeatherAirNowBean> {
    String cityId;
    DApiWeatherCallback<DwWeatherAirNowBean> callback;

    public DModelWeatherAir(String cityId, DApiWeatherCallback<DwWeatherAirNowBean> callback) {
        this.cityId = cityId;
        this.callback = callback;
    }

    @Override
    public void startLoad() {
        // Clearing first discards any codes left from a previous run of this instance.
        configList.clear();

        List<String> modelList = CheckModelConfigUtil.instance.getAir();
        if (modelList != null && modelList.size() > 0) {
            configList.addAll(modelList);
        } else {
            configList.add(TYPE_SLL2);
            configList.add(TYPE_SLL);
            configList.add(TYPE_MZ);
            configList.add(TYPE_HELP);
            configList.add(TYPE_QAPI);
        }

        onNext();
    }

    @Override
    public void onSuccess(DwWeatherAirNowBean bean) {
        callback.onSuccess(bean);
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

            String model = configList.get(0);
            configList.remove(0);

            if (TYPE_HELP.equals(model)) {
                HelpApiWeatherData.instance.getWeatherAirNow(cityId, this);
            } else if (TYPE_SLL2.equals(model)) {
                SllApiWeatherData2.instance.getWeatherAirNow(cityId, this);
            } else if (TYPE_SLL.equals(model)) {
                SllApiWeatherData.instance.getWeatherAirNow(cityId, this);
            } else if (TYPE_QAPI.equals(model)) {
                QApiWeatherData.instance.getWeatherAirNow(cityId, this);
            } else if (TYPE_MZ.equals(model)) {
                MZapiWeatherData.instance.getWeatherAirNow(cityId, this);
            } else {
                // An unrecognised code, such as one from the configured list, is skipped by
                // recursing straight to the next entry.
                onNext();
            }
        }
    }

}
